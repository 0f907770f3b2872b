/*
 * Builds MSTFilesPresenter for Dagger. It constructs the presenter with a use case, injects the
 * Fetcher through PresenterInjector, then sets the use-case field. get delegates to
 * provideInstance, so each call makes a new presenter.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetFilesUseCase;

public final class MSTFilesPresenter_Factory implements Factory<MSTFilesPresenter> {
  private final Provider<GetFilesUseCase> filesApplicationUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTFilesPresenter_Factory(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTFilesPresenter get() {
    return provideInstance(filesApplicationUseCaseProvider, fetcherProvider);
  }

  public static MSTFilesPresenter provideInstance(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    MSTFilesPresenter instance = new MSTFilesPresenter(filesApplicationUseCaseProvider.get());
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    // The provider is asked a second time here. The field ends up holding this second value,
    // replacing the one given to the constructor.
    MSTFilesPresenter_MembersInjector.injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
    return instance;
  }

  public static MSTFilesPresenter_Factory create(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTFilesPresenter_Factory(filesApplicationUseCaseProvider, fetcherProvider);
  }

  /**
   * Builds a presenter with no Fetcher injected and the use case set only through the constructor.
   */
  public static MSTFilesPresenter newMSTFilesPresenter(GetFilesUseCase filesApplicationUseCase) {
    return new MSTFilesPresenter(filesApplicationUseCase);
  }
}
