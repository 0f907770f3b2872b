/*
 * Sets mstRepository on an existing GetUserOfTeamUseCase. The value comes from its Provider in
 * injectMembers, or from an explicit value in the static injectMstRepository.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetUserOfTeamUseCaseMembersInjector implements MembersInjector<GetUserOfTeamUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetUserOfTeamUseCaseMembersInjector(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetUserOfTeamUseCase> create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetUserOfTeamUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetUserOfTeamUseCase instance) {
    // Makes one provider call per injection, so the field is replaced each time.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetUserOfTeamUseCase instance,
      MSTDataSource mstRepository) {
    // Package access allows this direct write, so both classes must share the package.
    instance.mstRepository = mstRepository;
  }
}
