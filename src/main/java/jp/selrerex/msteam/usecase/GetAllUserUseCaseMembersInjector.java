/*
 * Assigns the package-private mstRepository field of an existing GetAllUserUseCase. The value
 * comes either from the held Provider via injectMembers, or from a given value via the static
 * injectMstRepository, which the factory calls after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetAllUserUseCaseMembersInjector implements MembersInjector<GetAllUserUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetAllUserUseCaseMembersInjector(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetAllUserUseCase> create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetAllUserUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetAllUserUseCase instance) {
    // Calls the provider once per injection, so each call may hand in a fresh data source.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetAllUserUseCase instance,
      MSTDataSource mstRepository) {
    // This direct field write works only because this class shares the use case's package.
    instance.mstRepository = mstRepository;
  }
}
