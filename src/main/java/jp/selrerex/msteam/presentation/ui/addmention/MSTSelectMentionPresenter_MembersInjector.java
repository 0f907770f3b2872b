/*
 * Writes the injectable members of a presenter that is already constructed. injectMembers takes a
 * fetcher and a use case from its providers and sets them in that order: the fetcher through
 * PresenterInjector, and the use case straight into the presenter's field. The factory reuses the
 * static injectGetUserOfTeamUseCase after construction, so that field must stay visible within the
 * package.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTSelectMentionPresenter_MembersInjector implements MembersInjector<MSTSelectMentionPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  public MSTSelectMentionPresenter_MembersInjector(
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
  }

  @Override
  public void injectMembers(MSTSelectMentionPresenter instance) {
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
  }

  public static MembersInjector<MSTSelectMentionPresenter> create(
      Provider<Fetcher> fetcherProvider,
      Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    return new MSTSelectMentionPresenter_MembersInjector(
        fetcherProvider, getUserOfTeamUseCaseProvider);
  }

  /**
   * Assigns the field directly without checking the argument, so whatever is passed, null
   * included, replaces the current use case.
   */
  public static void injectGetUserOfTeamUseCase(
      MSTSelectMentionPresenter instance, GetUserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }
}
