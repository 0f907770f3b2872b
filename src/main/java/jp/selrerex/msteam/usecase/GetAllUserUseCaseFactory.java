/*
 * Builds GetAllUserUseCase objects through Dagger's Factory. get() delegates to provideInstance,
 * which constructs the use case and then runs member injection on the same field.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetAllUserUseCaseFactory implements Factory<GetAllUserUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetAllUserUseCaseFactory(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  @Override
  public GetAllUserUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }

  public static GetAllUserUseCase provideInstance(Provider<MSTDataSource> mstRepositoryProvider) {
    // The constructor sets mstRepository from one provider.get() call. The next line asks the
    // provider again, so the field ends up holding the second result, which may be a different
    // object unless the binding hands out a shared one.
    GetAllUserUseCase instance = new GetAllUserUseCase(mstRepositoryProvider.get());
    GetAllUserUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }

  public static GetAllUserUseCaseFactory create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetAllUserUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Builds with the given data source only, with no member-injection pass.
   */
  public static GetAllUserUseCase newGetAllUserUseCase(MSTDataSource mstRepository) {
    return new GetAllUserUseCase(mstRepository);
  }
}
