/*
 * Assigns mstRepository on an existing GetProfileUserUseCase. The value comes from the Provider in
 * injectMembers, or from a passed value in the static injectMstRepository, which the factory calls
 * right after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetProfileUserUseCaseMembersInjector implements MembersInjector<GetProfileUserUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetProfileUserUseCaseMembersInjector(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetProfileUserUseCase> create(
      Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetProfileUserUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetProfileUserUseCase instance) {
    // Queries the provider once per call and overwrites whatever the field held.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetProfileUserUseCase instance,
      MSTDataSource mstRepository) {
    // This direct write is possible only through package-private access.
    instance.mstRepository = mstRepository;
  }
}
