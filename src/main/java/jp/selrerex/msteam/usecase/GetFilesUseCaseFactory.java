/*
 * Creates GetFilesUseCase objects from a Provider of MSTDataSource. get() routes through
 * provideInstance, which constructs the use case and then reassigns businessChatRepository via
 * GetFilesUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetFilesUseCaseFactory implements Factory<GetFilesUseCase> {
  private final Provider<MSTDataSource> businessChatRepositoryProvider;

  public GetFilesUseCaseFactory(Provider<MSTDataSource> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  @Override
  public GetFilesUseCase get() {
    return provideInstance(businessChatRepositoryProvider);
  }

  public static GetFilesUseCase provideInstance(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    // The provider is queried twice, once for the constructor and once for the injector, and the
    // injector's value is the one left in the field.
    GetFilesUseCase instance = new GetFilesUseCase(businessChatRepositoryProvider.get());
    GetFilesUseCaseMembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    return instance;
  }

  /**
   * The parameter name differs from the field's, but this is the same Provider that gets stored
   * and used.
   */
  public static GetFilesUseCaseFactory create(Provider<MSTDataSource> mstRepositoryProvider) {
    return new GetFilesUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Builds with the supplied source only, so no second assignment happens.
   */
  public static GetFilesUseCase newGetFilesUseCase(MSTDataSource businessChatRepository) {
    return new GetFilesUseCase(businessChatRepository);
  }
}
