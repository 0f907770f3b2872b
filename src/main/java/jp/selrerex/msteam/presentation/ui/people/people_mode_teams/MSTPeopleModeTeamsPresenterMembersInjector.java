/*
 * Fills the injected members of an existing MSTPeopleModeTeamsPresenter: the fetcher through
 * PresenterInjector, and the two use-case fields directly.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;

public final class MSTPeopleModeTeamsPresenterMembersInjector implements MembersInjector<MSTPeopleModeTeamsPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  public MSTPeopleModeTeamsPresenterMembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
  }

  /**
   * Each call asks the providers afresh, so calling it again can replace the fields with new
   * instances.
   */
  @Override
  public void injectMembers(MSTPeopleModeTeamsPresenter instance) {
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
  }

  public static MembersInjector<MSTPeopleModeTeamsPresenter> create(
      Provider<Fetcher> fetcherProvider, Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    return new MSTPeopleModeTeamsPresenterMembersInjector(fetcherProvider, getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider);
  }

  /**
   * Writes the package-private field directly, which compiles only because this class is in the
   * presenter's package.
   */
  public static void injectGetTeamsUseCase(MSTPeopleModeTeamsPresenter instance,
      GetTeamsUseCase getTeamsUseCase) {
    instance.getTeamsUseCase = getTeamsUseCase;
  }

  public static void injectGetUserOfTeamUseCase(MSTPeopleModeTeamsPresenter instance,
      GetUserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }
}
