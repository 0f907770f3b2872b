/*
 * Fills the businessChatRepository field of a GetFilesUseCase after construction. The value comes
 * either from the stored Provider through injectMembers, or from an explicit value through the
 * static method that GetFilesUseCaseFactory calls.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetFilesUseCaseMembersInjector implements MembersInjector<GetFilesUseCase> {
  private final Provider<MSTDataSource> businessChatRepositoryProvider;

  public GetFilesUseCaseMembersInjector(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  public static MembersInjector<GetFilesUseCase> create(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    return new GetFilesUseCaseMembersInjector(businessChatRepositoryProvider);
  }

  @Override
  public void injectMembers(GetFilesUseCase instance) {
    // Makes one provider.get() per call, so calling this on an already built use case swaps its
    // data source.
    injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
  }

  public static void injectBusinessChatRepository(GetFilesUseCase instance,
      MSTDataSource businessChatRepository) {
    // A plain field write allowed by package access; making the field private would stop this line
    // from compiling.
    instance.businessChatRepository = businessChatRepository;
  }
}
