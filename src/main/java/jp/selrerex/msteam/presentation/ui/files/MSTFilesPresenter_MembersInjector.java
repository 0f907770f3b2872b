/*
 * Fills the injectable members of an existing MSTFilesPresenter: the Fetcher through
 * PresenterInjector and the use-case field directly. These are the same two steps
 * MSTFilesPresenter_Factory applies after construction, and the factory calls the static
 * injectFilesApplicationUseCase below.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetFilesUseCase;

public final class MSTFilesPresenter_MembersInjector implements MembersInjector<MSTFilesPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetFilesUseCase> filesApplicationUseCaseProvider;

  public MSTFilesPresenter_MembersInjector(
      Provider<Fetcher> fetcherProvider,
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
  }

  public static MembersInjector<MSTFilesPresenter> create(
      Provider<Fetcher> fetcherProvider,
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider) {
    return new MSTFilesPresenter_MembersInjector(
        fetcherProvider, filesApplicationUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTFilesPresenter instance) {
    // Each call takes fresh values from both providers and overwrites what the presenter already
    // holds.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
  }

  public static void injectFilesApplicationUseCase(
      MSTFilesPresenter instance, GetFilesUseCase filesApplicationUseCase) {
    instance.filesApplicationUseCase = filesApplicationUseCase;
  }
}
