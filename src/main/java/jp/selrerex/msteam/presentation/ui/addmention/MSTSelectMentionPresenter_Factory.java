/*
 * Builds presenters for the dependency graph. get delegates to provideInstance, which constructs
 * the presenter with a use case from the provider, injects a fetcher through PresenterInjector,
 * and then writes the use case field again through the members injector.
 * newMSTSelectMentionPresenter builds a presenter with neither of those later steps applied.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTSelectMentionPresenter_Factory implements Factory<MSTSelectMentionPresenter> {
  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTSelectMentionPresenter_Factory(
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTSelectMentionPresenter get() {
    // Each get call pulls fresh values from both providers.
    return provideInstance(getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  public static MSTSelectMentionPresenter provideInstance(
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    MSTSelectMentionPresenter instance =
        new MSTSelectMentionPresenter(getUserOfTeamUseCaseProvider.get());
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    // This asks the provider a second time, so if it is not scoped the field ends up holding a
    // different use case object than the one passed to the constructor.
    MSTSelectMentionPresenter_MembersInjector.injectGetUserOfTeamUseCase(
        instance, getUserOfTeamUseCaseProvider.get());
    return instance;
  }

  public static MSTSelectMentionPresenter_Factory create(
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    return new MSTSelectMentionPresenter_Factory(getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  /** Proxies {@link MSTSelectMentionPresenter#MSTSelectMentionPresenter(GetUserOfTeamUseCase)}. */
  public static MSTSelectMentionPresenter newMSTSelectMentionPresenter(
      GetUserOfTeamUseCase getUserOfTeamUseCase) {
    return new MSTSelectMentionPresenter(getUserOfTeamUseCase);
  }
}
