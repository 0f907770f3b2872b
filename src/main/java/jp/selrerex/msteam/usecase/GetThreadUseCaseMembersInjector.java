/*
 * Sets the repository field of an existing GetThreadUseCase. The value comes from the stored
 * Provider in injectMembers, or from an argument in the static injectRepository that the factory
 * calls.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class GetThreadUseCaseMembersInjector implements MembersInjector<GetThreadUseCase> {
  private final Provider<MessageDataSource> repositoryProvider;

  public GetThreadUseCaseMembersInjector(Provider<MessageDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GetThreadUseCase> create(
      Provider<MessageDataSource> repositoryProvider) {
    return new GetThreadUseCaseMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GetThreadUseCase instance) {
    // Pulls one value per call and replaces the field with it.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(GetThreadUseCase instance, MessageDataSource repository) {
    // Package access permits this direct write.
    instance.repository = repository;
  }
}
