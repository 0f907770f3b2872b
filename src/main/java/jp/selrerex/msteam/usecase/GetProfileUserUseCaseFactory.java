/*
 * Builds GetProfileUserUseCase objects from a Provider of MSTDataSource. get() calls
 * provideInstance, which constructs the use case and then reassigns mstRepository through
 * GetProfileUserUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetProfileUserUseCaseFactory implements Factory<GetProfileUserUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetProfileUserUseCaseFactory(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  @Override
  public GetProfileUserUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }

  public static GetProfileUserUseCase provideInstance(
      Provider<MSTDataSource> mstRepositoryProvider) {
    // The constructor and the injector each call get(), and the field keeps the injector's value.
    GetProfileUserUseCase instance = new GetProfileUserUseCase(mstRepositoryProvider.get());
    GetProfileUserUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }

  /**
   * Stores the provider only; nothing is fetched until get() is called.
   */
  public static GetProfileUserUseCaseFactory create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetProfileUserUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Builds from a ready data source with no injection pass.
   */
  public static GetProfileUserUseCase newGetProfileUserUseCase(MSTDataSource mstRepository) {
    return new GetProfileUserUseCase(mstRepository);
  }
}
