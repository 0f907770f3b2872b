/*
 * Dagger Factory that builds GetUserOfTeamUseCase from a provider of MSTDataSource. get()
 * delegates to provideInstance, which constructs the use case and then runs member injection on
 * the mstRepository field. create wraps a provider in a new factory. newGetUserOfTeamUseCase
 * builds the use case from a ready data source.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetUserOfTeamUseCaseFactory implements Factory<GetUserOfTeamUseCase> {
  private final Provider<MSTDataSource> mstRepositoryProvider;

  public GetUserOfTeamUseCaseFactory(Provider<MSTDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  @Override
  public GetUserOfTeamUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }

  public static GetUserOfTeamUseCaseFactory create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetUserOfTeamUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Only calls the constructor, so no member injection runs on the result.
   */
  public static GetUserOfTeamUseCase newGetUserOfTeamUseCase(MSTDataSource mstRepository) {
    return new GetUserOfTeamUseCase(mstRepository);
  }

  public static GetUserOfTeamUseCase provideInstance(
      Provider<MSTDataSource> mstRepositoryProvider) {
    // The provider's get() is called once here and once more on the next line. An unscoped
    // provider may return a different data source for the constructor than for the injected field.
    GetUserOfTeamUseCase instance = new GetUserOfTeamUseCase(mstRepositoryProvider.get());
    GetUserOfTeamUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }
}
