/*
 * Sets the mstRepository field of an existing GetChannelOfTeamUseCase. The value is pulled from
 * the Provider in injectMembers, or taken directly by the static injectMstRepository that the
 * factory uses.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetChannelOfTeamUseCaseMembersInjector implements MembersInjector<GetChannelOfTeamUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetChannelOfTeamUseCaseMembersInjector(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetChannelOfTeamUseCase> create(
      Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetChannelOfTeamUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetChannelOfTeamUseCase instance) {
    // Fetches from the provider on each call, so injecting the same instance twice replaces the
    // earlier data source.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetChannelOfTeamUseCase instance,
      MSTDataSource mstRepository) {
    // Writes the field directly, which relies on the field being package-private in this same
    // package.
    instance.mstRepository = mstRepository;
  }
}
