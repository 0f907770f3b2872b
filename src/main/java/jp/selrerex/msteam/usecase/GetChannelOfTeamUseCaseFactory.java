/*
 * Supplies GetChannelOfTeamUseCase instances through Dagger's Factory. The held Provider of
 * MSTDataSource feeds provideInstance, which builds through the constructor and then overwrites
 * the field via member injection.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetChannelOfTeamUseCaseFactory implements Factory<GetChannelOfTeamUseCase> {
  /**
   * This single provider feeds both the constructor argument and the injected field. create passes
   * its mstRepositoryProvider straight into it.
   */
  private final Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider;

  public GetChannelOfTeamUseCaseFactory(
      Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider) {
    this.mstRepositoryAndBusinessChatRepositoryProvider = mstRepositoryAndBusinessChatRepositoryProvider;
  }

  @Override
  public GetChannelOfTeamUseCase get() {
    return provideInstance(mstRepositoryAndBusinessChatRepositoryProvider);
  }

  public static GetChannelOfTeamUseCase provideInstance(
      Provider<MSTDataSource> mstRepositoryAndBusinessChatRepositoryProvider) {
    // There are two separate get() calls: the constructor receives the first value, and member
    // injection replaces it with the second, so the second is what getTeams uses.
    GetChannelOfTeamUseCase instance = new GetChannelOfTeamUseCase(mstRepositoryAndBusinessChatRepositoryProvider.get());
    GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryAndBusinessChatRepositoryProvider.get());
    return instance;
  }

  public static GetChannelOfTeamUseCaseFactory create(
      Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetChannelOfTeamUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Plain construction with a supplied data source, skipping the provider and the injection step.
   */
  public static GetChannelOfTeamUseCase newGetChannelOfTeamUseCase(MSTDataSource mstRepository) {
    return new GetChannelOfTeamUseCase(mstRepository);
  }
}
