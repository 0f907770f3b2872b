/*
 * Supplies GetTeamsUseCase instances via Dagger's Factory. The stored Provider of MSTDataSource is
 * passed to provideInstance, which constructs the use case and then reassigns its field through
 * GetTeamsUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetTeamsUseCaseFactory implements Factory<GetTeamsUseCase> {
  /**
   * This one provider serves both construction and field injection; create hands its
   * mstRepositoryProvider straight in.
   */
  private final Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider;

  public GetTeamsUseCaseFactory(
      Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider) {
    this.mstRepositoryAndBusinessChatRepositoryProvider = mstRepositoryAndBusinessChatRepositoryProvider;
  }

  @Override
  public GetTeamsUseCase get() {
    return provideInstance(mstRepositoryAndBusinessChatRepositoryProvider);
  }

  public static GetTeamsUseCase provideInstance(
      Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider) {
    // There are two get() calls, and the second value, set by the injector, is the one getTeams
    // will use.
    GetTeamsUseCase instance = new GetTeamsUseCase(mstRepositoryAndBusinessChatRepositoryProvider.get());
    GetTeamsUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryAndBusinessChatRepositoryProvider.get());
    return instance;
  }

  public static GetTeamsUseCaseFactory create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetTeamsUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Constructs from a given source, skipping both the provider and injection.
   */
  public static GetTeamsUseCase newGetTeamsUseCase(MSTDataSource mstRepository) {
    return new GetTeamsUseCase(mstRepository);
  }
}
