/*
 * Injects the Fetcher and the use case into a presenter that has already been built, pulling each
 * value from its provider at injection time. The static injectGetProfileUserUseCase is also called
 * by the factory, so both construction paths set the field the same way.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTUserProfilePresenter_MembersInjector implements MembersInjector<MSTUserProfilePresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider;

  public MSTUserProfilePresenter_MembersInjector(Provider<Fetcher> fetcherProvider, Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
  }

  public static MembersInjector<MSTUserProfilePresenter> create(
      Provider<Fetcher> fetcherProvider, Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider) {
    return new MSTUserProfilePresenter_MembersInjector(fetcherProvider, getProfileUserUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTUserProfilePresenter instance) {
    // Each call asks the providers again, so injecting twice may hand in different objects
    // depending on their scope.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why this injector sits in the presenter's
   * package.
   */
  public static void injectGetProfileUserUseCase(MSTUserProfilePresenter instance,
      GetProfileUserUseCase getProfileUserUseCase) {
    instance.getProfileUserUseCase = getProfileUserUseCase;
  }
}
