/*
 * Builds SendMessageUseCase objects from a Provider of MessageDataSource. get() calls
 * provideInstance, which constructs the use case and then reassigns mstRepository via
 * SendMessageUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class SendMessageUseCaseFactory implements Factory<SendMessageUseCase> {
  private final Provider<MessageDataSource> mstRepositoryProvider;

  public SendMessageUseCaseFactory(Provider<MessageDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  @Override
  public SendMessageUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }

  public static SendMessageUseCase provideInstance(Provider<MessageDataSource> mstRepositoryProvider) {
    // The constructor and the injector each call get(), and the field keeps the injector's value.
    SendMessageUseCase instance = new SendMessageUseCase(mstRepositoryProvider.get());
    SendMessageUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }

  /**
   * Stores the provider only, so nothing is fetched until get() is called.
   */
  public static SendMessageUseCaseFactory create(Provider<MessageDataSource> mstRepositoryProvider) {
    return new SendMessageUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Plain construction with no injection pass.
   */
  public static SendMessageUseCase newSendMessageUseCase(MessageDataSource mstRepository) {
    return new SendMessageUseCase(mstRepository);
  }
}
