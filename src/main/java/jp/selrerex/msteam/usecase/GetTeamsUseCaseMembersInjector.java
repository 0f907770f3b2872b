/*
 * Fills mstRepository on an existing GetTeamsUseCase. The value comes either from the Provider in
 * injectMembers, or from a given value in the static injectMstRepository that the factory uses.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetTeamsUseCaseMembersInjector implements MembersInjector<GetTeamsUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetTeamsUseCaseMembersInjector(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetTeamsUseCase> create(
      Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetTeamsUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetTeamsUseCase instance) {
    // Makes one provider call per injection, so any earlier value in the field is replaced.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetTeamsUseCase instance,
      MSTDataSource mstRepository) {
    // Writes the field directly through package access.
    instance.mstRepository = mstRepository;
  }
}
