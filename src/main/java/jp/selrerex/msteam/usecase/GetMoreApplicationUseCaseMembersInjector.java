/*
 * Sets businessChatRepository on a GetMoreApplicationUseCase that already exists. The value is
 * taken either from the stored Provider in injectMembers, or as an argument to the static
 * injectBusinessChatRepository, which is the form the factory uses.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetMoreApplicationUseCaseMembersInjector implements MembersInjector<GetMoreApplicationUseCase> {
  private final Provider<MSTDataSource> businessChatRepositoryProvider;

  public GetMoreApplicationUseCaseMembersInjector(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  public static MembersInjector<GetMoreApplicationUseCase> create(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    return new GetMoreApplicationUseCaseMembersInjector(businessChatRepositoryProvider);
  }

  @Override
  public void injectMembers(GetMoreApplicationUseCase instance) {
    // Each call pulls a new value from the provider, so repeated injection replaces the field each
    // time.
    injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
  }

  public static void injectBusinessChatRepository(GetMoreApplicationUseCase instance,
      MSTDataSource businessChatRepository) {
    // Reaches the field through package access, so both classes must stay in the same package.
    instance.businessChatRepository = businessChatRepository;
  }
}
