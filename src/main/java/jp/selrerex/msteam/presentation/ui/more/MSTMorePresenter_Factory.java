/*
 * Dagger-style factory that builds an MSTMorePresenter from two providers. provideInstance passes
 * a use case to the constructor, then sets the fetcher and field-injects the use case again, so
 * each get() call produces a new presenter.
 */
package jp.selrerex.msteam.presentation.ui.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTMorePresenter_Factory implements Factory<MSTMorePresenter> {
    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;

    private final Provider<Fetcher> fetcherProvider;

    public MSTMorePresenter_Factory(
            Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider,
            Provider<Fetcher> fetcherProvider) {
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    public static MSTMorePresenter_Factory create(
            Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider,
            Provider<Fetcher> fetcherProvider) {
        return new MSTMorePresenter_Factory(moreApplicationUseCaseProvider, fetcherProvider);
    }

    /**
     * Builds a presenter with only its constructor argument; unlike provideInstance, it does not
     * set the fetcher.
     */
    public static MSTMorePresenter newMSTMorePresenter(
            GetMoreApplicationUseCase moreApplicationUseCase) {
        return new MSTMorePresenter(moreApplicationUseCase);
    }

    public static MSTMorePresenter provideInstance(
            Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider,
            Provider<Fetcher> fetcherProvider) {
        // The use-case provider is called twice, once here and once for field injection below; the
        // presenter keeps the value from the second call.
        MSTMorePresenter instance =
                new MSTMorePresenter(moreApplicationUseCaseProvider.get());
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        MSTMorePresenter_MembersInjector.injectMoreApplicationUseCase(
                instance, moreApplicationUseCaseProvider.get());
        return instance;
    }

    @Override
    public MSTMorePresenter get() {
        return provideInstance(moreApplicationUseCaseProvider, fetcherProvider);
    }
}
