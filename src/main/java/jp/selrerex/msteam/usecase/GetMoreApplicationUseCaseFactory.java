/*
 * Produces GetMoreApplicationUseCase instances for Dagger. The held Provider of MSTDataSource goes
 * to provideInstance, which builds the use case and then lets
 * GetMoreApplicationUseCaseMembersInjector assign the field again.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.msteam.datasource.MSTDataSource;

public final class GetMoreApplicationUseCaseFactory implements Factory<GetMoreApplicationUseCase> {
  private final Provider<MSTDataSource> businessChatRepositoryProvider;

  public GetMoreApplicationUseCaseFactory(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  @Override
  public GetMoreApplicationUseCase get() {
    return provideInstance(businessChatRepositoryProvider);
  }

  public static GetMoreApplicationUseCase provideInstance(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    // The constructor gets the first provider value and the injector the second. If the provider
    // returns distinct objects, the constructor's one is dropped.
    GetMoreApplicationUseCase instance = new GetMoreApplicationUseCase(businessChatRepositoryProvider.get());
    GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    return instance;
  }

  /**
   * Wraps the provider without calling it, so no data source is fetched until get() runs.
   */
  public static GetMoreApplicationUseCaseFactory create(
      Provider<MSTDataSource> businessChatRepositoryProvider) {
    return new GetMoreApplicationUseCaseFactory(businessChatRepositoryProvider);
  }

  /**
   * Direct construction that bypasses both the provider and member injection.
   */
  public static GetMoreApplicationUseCase newGetMoreApplicationUseCase(
      MSTDataSource businessChatRepository) {
    return new GetMoreApplicationUseCase(businessChatRepository);
  }
}
