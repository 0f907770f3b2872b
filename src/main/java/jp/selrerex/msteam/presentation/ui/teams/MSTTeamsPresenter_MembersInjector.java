/*
 * Sets the dependencies of an existing MSTTeamsPresenter from Dagger Providers instead of through
 * its constructor. injectMembers resolves each Provider with get() at call time. It passes the
 * Fetcher to PresenterInjector.injectFetcher and routes the two use cases through this class's
 * static setters, which assign the presenter's package-visible fields directly. Every call to
 * injectMembers asks each Provider for a value again.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;

public final class MSTTeamsPresenter_MembersInjector implements MembersInjector<MSTTeamsPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;

  public MSTTeamsPresenter_MembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
  }

  /**
   * Does the same as the constructor, but returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MSTTeamsPresenter> create(Provider<Fetcher> fetcherProvider,
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider) {
    return new MSTTeamsPresenter_MembersInjector(
        fetcherProvider, getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTTeamsPresenter instance) {
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
    injectGetChannelOfTeamUseCase(instance, getChannelOfTeamUseCaseProvider.get());
  }

  /**
   * The setter is static and keeps no state, so code that has only a GetTeamsUseCase, and not this
   * injector, can still set the field.
   */
  public static void injectGetTeamsUseCase(
      MSTTeamsPresenter instance, GetTeamsUseCase getTeamsUseCase) {
    instance.getTeamsUseCase = getTeamsUseCase;
  }

  public static void injectGetChannelOfTeamUseCase(
      MSTTeamsPresenter instance, GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
    instance.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
  }
}
