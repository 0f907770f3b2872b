/*
 * Assigns mstRepository on an existing SendMessageUseCase. The value comes from the stored
 * Provider in injectMembers, or from a given value in the static injectMstRepository used by the
 * factory.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class SendMessageUseCaseMembersInjector implements MembersInjector<SendMessageUseCase> {
  private final Provider<MessageDataSource> mstRepositoryProvider;

  public SendMessageUseCaseMembersInjector(Provider<MessageDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<SendMessageUseCase> create(Provider<MessageDataSource> mstRepositoryProvider) {
    return new SendMessageUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(SendMessageUseCase instance) {
    // Makes one provider call per injection, replacing any earlier value.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(SendMessageUseCase instance,
      MessageDataSource mstRepository) {
    // Writes the field directly through package-private access.
    instance.mstRepository = mstRepository;
  }
}
