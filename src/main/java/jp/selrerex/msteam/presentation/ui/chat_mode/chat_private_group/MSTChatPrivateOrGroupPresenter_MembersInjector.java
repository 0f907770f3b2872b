/*
 * Sets the two injectable members of an existing MSTChatPrivateOrGroupPresenter: its Fetcher
 * through PresenterInjector and its use case field directly.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MSTChatPrivateOrGroupPresenter_MembersInjector implements MembersInjector<MSTChatPrivateOrGroupPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider;

  public MSTChatPrivateOrGroupPresenter_MembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getChatPrivateUseCaseProvider = getChatPrivateUseCaseProvider;
  }

  public static MembersInjector<MSTChatPrivateOrGroupPresenter> create(
      Provider<Fetcher> fetcherProvider,
      Provider<GetTeamsUseCase> getChatPrivateUseCaseProvider) {
    return new MSTChatPrivateOrGroupPresenter_MembersInjector(fetcherProvider, getChatPrivateUseCaseProvider);
  }

  /**
   * Fetcher first, then the use case; each provider is queried once per call.
   */
  @Override
  public void injectMembers(MSTChatPrivateOrGroupPresenter instance) {
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetChatPrivateUseCase(instance, getChatPrivateUseCaseProvider.get());
  }

  /**
   * Shared with the factory's provideInstance; it writes the package-private field, so it must
   * stay in this package.
   */
  public static void injectGetChatPrivateUseCase(MSTChatPrivateOrGroupPresenter instance,
      GetTeamsUseCase getChatPrivateUseCase) {
    instance.getChatPrivateUseCase = getChatPrivateUseCase;
  }
}
