/*
 * Supplies MSTPeopleModeAllPresenter instances to Dagger. provideInstance builds the presenter
 * through its constructor. It then sets the Fetcher through PresenterInjector and sets the use
 * case field a second time through the members injector.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTPeopleModeAllPresenter_Factory implements Factory<MSTPeopleModeAllPresenter> {
    private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;
    private final Provider<Fetcher> fetcherProvider;

    public MSTPeopleModeAllPresenter_Factory(Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
                                     Provider<Fetcher> fetcherProvider) {
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTPeopleModeAllPresenter get() {
        return provideInstance(getAllUserUseCaseProvider, fetcherProvider);
    }

    public static MSTPeopleModeAllPresenter provideInstance(Provider<GetAllUserUseCase> getAllUserUseCaseProvider,
                                                  Provider<Fetcher> fetcherProvider) {
        // The use case provider is asked twice, once here and once two lines below. If it returns
        // a new object each time, the field ends up holding the second one.
        MSTPeopleModeAllPresenter instance = new MSTPeopleModeAllPresenter(getAllUserUseCaseProvider.get());
        // The Fetcher is set only after construction, so the constructor cannot use it.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        MSTPeopleModeAllPresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
        return instance;
    }

    public static MSTPeopleModeAllPresenter_Factory create(
            Provider<GetAllUserUseCase> getAllUserUseCaseProvider, Provider<Fetcher> fetcherProvider) {
        return new MSTPeopleModeAllPresenter_Factory(getAllUserUseCaseProvider, fetcherProvider);
    }

    /**
     * Builds the presenter with the constructor alone; no Fetcher is set on this instance.
     */
    public static MSTPeopleModeAllPresenter newMSTPeopleModeAllPresenter(GetAllUserUseCase getAllUserUseCase) {
        return new MSTPeopleModeAllPresenter(getAllUserUseCase);
    }
}
