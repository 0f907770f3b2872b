/*
 * Fills the injectable fields of an MSTMorePresenter that has already been constructed: the
 * fetcher through PresenterInjector, and the moreApplicationUseCase field directly.
 */
package jp.selrerex.msteam.presentation.ui.more;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTMorePresenter_MembersInjector implements MembersInjector<MSTMorePresenter> {
    private final Provider<Fetcher> fetcherProvider;

    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;

    public MSTMorePresenter_MembersInjector(
            Provider<Fetcher> fetcherProvider,
            Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
    }

    public static MembersInjector<MSTMorePresenter> create(
            Provider<Fetcher> fetcherProvider,
            Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider) {
        return new MSTMorePresenter_MembersInjector(fetcherProvider, moreApplicationUseCaseProvider);
    }

    @Override
    public void injectMembers(MSTMorePresenter instance) {
        // The fetcher is set first, then the use case; each call asks its provider again rather
        // than reusing an earlier value.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        injectMoreApplicationUseCase(instance, moreApplicationUseCaseProvider.get());
    }

    /**
     * Static so that the factory can reuse it; it writes the package-visible field directly, which
     * works because this class is in the presenter's package.
     */
    public static void injectMoreApplicationUseCase(MSTMorePresenter instance,
            GetMoreApplicationUseCase moreApplicationUseCase) {
        instance.moreApplicationUseCase = moreApplicationUseCase;
    }
}
