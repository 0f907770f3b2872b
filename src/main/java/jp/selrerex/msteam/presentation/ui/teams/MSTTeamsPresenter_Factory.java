/*
 * Dagger factory that builds a new MSTTeamsPresenter on each get() call. provideInstance
 * constructs the presenter with the two use cases and injects the Fetcher through
 * PresenterInjector. It then sets both use-case fields again through
 * MSTTeamsPresenter_MembersInjector.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

import javax.inject.Provider;

public final class MSTTeamsPresenter_Factory implements Factory<MSTTeamsPresenter> {
    private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;
    private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;

    /**
     * Feeds the presenter's Fetcher, which the constructor does not take.
     */
    private final Provider<Fetcher> fetcherProvider;

    public MSTTeamsPresenter_Factory(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
                                     Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
                                     Provider<Fetcher> fetcherProvider) {
        this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
        this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static MSTTeamsPresenter_Factory create(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
                                                   Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
                                                   Provider<Fetcher> fetcherProvider) {
        return new MSTTeamsPresenter_Factory(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, fetcherProvider);
    }

    /**
     * Only calls the constructor, so a presenter made this way gets no Fetcher injected.
     */
    public static MSTTeamsPresenter newMSTTeamsPresenter(GetTeamsUseCase getTeamsUseCase,
                                                         GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
        return new MSTTeamsPresenter(getTeamsUseCase, getChannelOfTeamUseCase);
    }

    public static MSTTeamsPresenter provideInstance(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
                                                    Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider,
                                                    Provider<Fetcher> fetcherProvider) {
        // Each provider's get() is called again for the field injections, so unless the providers
        // return shared objects, the fields may end up with different instances from the ones the
        // constructor received.
        MSTTeamsPresenter instance = new MSTTeamsPresenter(getTeamsUseCaseProvider.get(),
                getChannelOfTeamUseCaseProvider.get());

        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        MSTTeamsPresenter_MembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
        MSTTeamsPresenter_MembersInjector.injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());

        return instance;
    }

    @Override
    public MSTTeamsPresenter get() {
        // Nothing is cached, so every call returns a fresh presenter.
        return provideInstance(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, fetcherProvider);
    }
}
