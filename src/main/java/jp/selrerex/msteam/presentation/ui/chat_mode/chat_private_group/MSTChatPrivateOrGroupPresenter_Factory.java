/*
 * Builds a new MSTChatPrivateOrGroupPresenter on every get call, from a use case provider and a
 * Fetcher provider.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MSTChatPrivateOrGroupPresenter_Factory implements Factory<MSTChatPrivateOrGroupPresenter> {
  private final Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTChatPrivateOrGroupPresenter_Factory(
      Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    this.getChatPrivateUseCaseProvider = getChatPrivateUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Only stores the providers; nothing is obtained until get.
   */
  public static MSTChatPrivateOrGroupPresenter_Factory create(
      Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    return new MSTChatPrivateOrGroupPresenter_Factory(getChatPrivateUseCaseProvider, fetcherProvider);
  }

  /**
   * Constructs from the use case alone; unlike provideInstance, it sets no Fetcher.
   */
  public static MSTChatPrivateOrGroupPresenter newMSTChatPrivateOrGroupPresenter(
      GetTeamsUseCase getChatPrivateUseCase) {
      return new MSTChatPrivateOrGroupPresenter(getChatPrivateUseCase);
  }

  /**
   * Order: construct with one use case, set the Fetcher through PresenterInjector, then assign the
   * use case field again from a second get call, which replaces the constructor's value with
   * whatever the provider returns then.
   */
  public static MSTChatPrivateOrGroupPresenter provideInstance(
      Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider, Provider<Fetcher> fetcherProvider) {
    MSTChatPrivateOrGroupPresenter instance = new MSTChatPrivateOrGroupPresenter(getChatPrivateUseCaseProvider.get());
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    MSTChatPrivateOrGroupPresenter_MembersInjector.injectGetChatPrivateUseCase(instance, getChatPrivateUseCaseProvider.get());
    return instance;
  }

  @Override
  public MSTChatPrivateOrGroupPresenter get() {
    return provideInstance(getChatPrivateUseCaseProvider, fetcherProvider);
  }
}
