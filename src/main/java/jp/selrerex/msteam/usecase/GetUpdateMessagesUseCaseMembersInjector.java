/*
 * Assigns mstRepository on an existing GetUpdateMessagesUseCase. The value comes from the stored
 * Provider of MessageDataSource in injectMembers, or from a passed value in the static
 * injectMstRepository called by the factory.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MessageDataSource;

public final class GetUpdateMessagesUseCaseMembersInjector implements MembersInjector<GetUpdateMessagesUseCase> {
  private final Provider<MessageDataSource> mstRepositoryProvider;

  public GetUpdateMessagesUseCaseMembersInjector(
      Provider<MessageDataSource> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetUpdateMessagesUseCase> create(
      Provider<MessageDataSource> mstRepositoryProvider) {
    return new GetUpdateMessagesUseCaseMembersInjector(mstRepositoryProvider);
  }

  @Override
  public void injectMembers(GetUpdateMessagesUseCase instance) {
    // Queries the provider on each call and overwrites the field.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }

  public static void injectMstRepository(GetUpdateMessagesUseCase instance,
      MessageDataSource mstRepository) {
    // This direct write is permitted by package-private access.
    instance.mstRepository = mstRepository;
  }
}
