/*
 * Dagger factory that builds the presenter in three steps: construct it with the use case, inject
 * the Fetcher through PresenterInjector, then assign the use case field again. create wraps the
 * two providers; get and provideInstance do the construction, and newMSTUserProfilePresenter only
 * calls the constructor.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTUserProfilePresenter_Factory implements Factory<MSTUserProfilePresenter> {
  private final Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTUserProfilePresenter_Factory(
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTUserProfilePresenter get() {
    // No caching at this level: each call builds a new presenter.
    return provideInstance(getProfileUserUseCaseProvider, fetcherProvider);
  }

  public static MSTUserProfilePresenter_Factory create(
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTUserProfilePresenter_Factory(getProfileUserUseCaseProvider, fetcherProvider);
  }

  /**
   * Only the constructor runs here, so the Fetcher is not injected.
   */
  public static MSTUserProfilePresenter newMSTUserProfilePresenter(
      GetProfileUserUseCase useCase) {
    return new MSTUserProfilePresenter(useCase);
  }

  public static MSTUserProfilePresenter provideInstance(
      Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    // The use case provider is queried here and again two lines below; whether both calls return
    // the same object depends on the provider's scope.
    MSTUserProfilePresenter instance = new MSTUserProfilePresenter(getProfileUserUseCaseProvider.get());
    // The Fetcher is injected before the use case field, in the same order as injectMembers.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
    return instance;
  }
}
