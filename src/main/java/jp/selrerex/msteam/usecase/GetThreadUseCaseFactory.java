/*
 * Builds GetThreadUseCase objects from a Provider of MessageDataSource. get() goes through
 * provideInstance, which constructs the use case and then sets repository again via
 * GetThreadUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class GetThreadUseCaseFactory implements Factory<GetThreadUseCase> {
  private final Provider<MessageDataSource> repositoryProvider;

  public GetThreadUseCaseFactory(Provider<MessageDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetThreadUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetThreadUseCase provideInstance(Provider<MessageDataSource> repositoryProvider) {
    // The provider is asked twice, and the injector's value overwrites the constructor's.
    GetThreadUseCase instance = new GetThreadUseCase(repositoryProvider.get());
    GetThreadUseCaseMembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static GetThreadUseCaseFactory create(Provider<MessageDataSource> repositoryProvider) {
    return new GetThreadUseCaseFactory(repositoryProvider);
  }

  /**
   * Direct construction with no second assignment.
   */
  public static GetThreadUseCase newGetThreadUseCase(MessageDataSource repository) {
    return new GetThreadUseCase(repository);
  }
}
