/*
 * Sets the injectable members of an existing MSTPeopleModeAllPresenter: the Fetcher through
 * PresenterInjector and the use case field directly. The factory and injectMembers both use the
 * static setter, so the field write lives in one place.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTPeopleModeAllPresenter_MembersInjector implements MembersInjector<MSTPeopleModeAllPresenter> {
    private final Provider<Fetcher> fetcherProvider;
    private final Provider<GetAllUserUseCase> getAllUserUseCaseProvider;


    public MSTPeopleModeAllPresenter_MembersInjector(
            Provider<Fetcher> fetcherProvider, Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {

        this.fetcherProvider = fetcherProvider;
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    }

    @Override
    public void injectMembers(MSTPeopleModeAllPresenter instance) {
        // The Fetcher is set before the use case, and each call takes a fresh value from its
        // provider.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    }

    public static MembersInjector<MSTPeopleModeAllPresenter> create(
            Provider<Fetcher> fetcherProvider, Provider<GetAllUserUseCase> getAllUserUseCaseProvider) {
        return new MSTPeopleModeAllPresenter_MembersInjector(fetcherProvider, getAllUserUseCaseProvider);
    }

    /**
     * Writes the presenter's field directly. This works only because the field is not private and
     * both classes share a package.
     */
    public static void injectGetAllUserUseCase(MSTPeopleModeAllPresenter instance, GetAllUserUseCase getAllUserUseCase) {
        instance.getAllUserUseCase = getAllUserUseCase;
    }


}
