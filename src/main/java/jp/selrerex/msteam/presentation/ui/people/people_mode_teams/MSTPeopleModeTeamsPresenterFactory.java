/*
 * Dagger factory that builds MSTPeopleModeTeamsPresenter in three steps. It calls the constructor
 * with the two use cases, sets the fetcher through PresenterInjector, then writes the two use-case
 * fields again through the members injector. get builds a new presenter on each call. The static
 * helpers let other generated code build one without holding a factory.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;

public final class MSTPeopleModeTeamsPresenterFactory implements Factory<MSTPeopleModeTeamsPresenter> {
  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTPeopleModeTeamsPresenterFactory(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTPeopleModeTeamsPresenter get() {
    // Nothing is cached here; any scoping comes from the providers.
    return provideInstance(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  public static MSTPeopleModeTeamsPresenter provideInstance(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    // Each use-case provider is asked twice, once for the constructor and once for field
    // injection. Whether both calls return the same object depends on the provider's scope, and
    // the field keeps the second value.
    MSTPeopleModeTeamsPresenter instance = new MSTPeopleModeTeamsPresenter(getTeamsUseCaseProvider.get(), getUserOfTeamUseCaseProvider.get());
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    MSTPeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
    return instance;
  }

  public static MSTPeopleModeTeamsPresenterFactory create(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    return new MSTPeopleModeTeamsPresenterFactory(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider);
  }

  /**
   * Runs only the constructor, so the fetcher is not set here; only provideInstance or
   * injectMembers sets it.
   */
  public static MSTPeopleModeTeamsPresenter newMSTPeopleModeTeamsPresenter(
      GetTeamsUseCase getTeamsUseCase, GetUserOfTeamUseCase getUserOfTeamUseCase) {
    return new MSTPeopleModeTeamsPresenter(getTeamsUseCase, getUserOfTeamUseCase);
  }
}
