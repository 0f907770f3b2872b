/*
 * Builds GetUpdateMessagesUseCase objects from a Provider of MessageDataSource. get() calls
 * provideInstance, which constructs the use case and then reassigns mstRepository through
 * GetUpdateMessagesUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class GetUpdateMessagesUseCaseFactory implements Factory<GetUpdateMessagesUseCase> {
  /**
   * Holds a Provider of MessageDataSource, not MSTDataSource, matching the use case's field type.
   */
  private final Provider<MessageDataSource> mstRepositoryProvider;

  public GetUpdateMessagesUseCaseFactory(Provider<MessageDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  @Override
  public GetUpdateMessagesUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }

  public static GetUpdateMessagesUseCase provideInstance(
      Provider<MessageDataSource> mstRepositoryProvider) {
    // There are two provider calls, and the field ends with the second value.
    GetUpdateMessagesUseCase instance = new GetUpdateMessagesUseCase(mstRepositoryProvider.get());
    GetUpdateMessagesUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }

  /**
   * Only wraps the provider; nothing is fetched until get() is called.
   */
  public static GetUpdateMessagesUseCaseFactory create(
      Provider<MessageDataSource> mstRepositoryProvider) {
    return new GetUpdateMessagesUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Builds from a given source with no injection step.
   */
  public static GetUpdateMessagesUseCase newGetUpdateMessagesUseCase(
      MessageDataSource mstRepository) {
    return new GetUpdateMessagesUseCase(mstRepository);
  }
}
