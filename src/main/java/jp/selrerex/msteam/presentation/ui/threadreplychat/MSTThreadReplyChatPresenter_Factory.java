/*
 * Builds MSTThreadReplyChatPresenter in two steps: it constructs the presenter with three use
 * cases, then injects the Fetcher and the same three use cases into its fields. Each use-case
 * Provider is asked twice, so if a Provider returns a new object per get(), the fields end up
 * holding the second objects, which replace those the constructor stored.
 * newMSTThreadReplyChatPresenter performs only the construction step.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetThreadUseCase;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;

public final class MSTThreadReplyChatPresenter_Factory implements Factory<MSTThreadReplyChatPresenter> {
  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<GetThreadUseCase> getThreadUseCaseProvider;

  private final Provider<Fetcher> fetcherProvider;

  public MSTThreadReplyChatPresenter_Factory(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Builds a new presenter on every call; whether one is reused depends on how the component
   * scopes this factory.
   */
  @Override
  public MSTThreadReplyChatPresenter get() {
    return provideInstance(
        getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, fetcherProvider);
  }

  /**
   * Static, so a component can build a presenter from its own Providers without creating a factory
   * instance.
   */
  public static MSTThreadReplyChatPresenter provideInstance(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    MSTThreadReplyChatPresenter instance = new MSTThreadReplyChatPresenter(
        getUpdateMessagesUseCaseProvider.get(),
        sendMessageUseCaseProvider.get(),
        getThreadUseCaseProvider.get());
    // The Fetcher is not a constructor parameter, so on this path this is the only point that
    // supplies it.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    // These setters run after construction and overwrite the use-case fields the constructor just
    // assigned.
    MSTThreadReplyChatPresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    MSTThreadReplyChatPresenter_MembersInjector.injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    MSTThreadReplyChatPresenter_MembersInjector.injectGetThreadUseCase(instance, getThreadUseCaseProvider.get());
    return instance;
  }

  public static MSTThreadReplyChatPresenter_Factory create(
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider,
      Provider<Fetcher> fetcherProvider) {
    return new MSTThreadReplyChatPresenter_Factory(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, fetcherProvider);
  }

  /**
   * Constructs the presenter without field injection, so PresenterInjector.injectFetcher is never
   * called for the returned instance.
   */
  public static MSTThreadReplyChatPresenter newMSTThreadReplyChatPresenter(
      GetUpdateMessagesUseCase getUpdateMessagesUseCase,
      SendMessageUseCase sendMessageUseCase,
      GetThreadUseCase getThreadUseCase) {
    return new MSTThreadReplyChatPresenter(getUpdateMessagesUseCase, sendMessageUseCase, getThreadUseCase);
  }
}
