/*
 * Assigns the injectable members of an already-built MSTThreadReplyChatPresenter. The Fetcher goes
 * through PresenterInjector.injectFetcher, then the three use cases go through static setters that
 * write its package-visible fields. Because the setters are public and static,
 * MSTThreadReplyChatPresenter_Factory.provideInstance calls them too, so a change to a setter
 * affects both construction paths.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;
import jp.selrerex.msteam.usecase.GetThreadUseCase;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;

public final class MSTThreadReplyChatPresenter_MembersInjector implements MembersInjector<MSTThreadReplyChatPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<GetThreadUseCase> getThreadUseCaseProvider;

  public MSTThreadReplyChatPresenter_MembersInjector(Provider<Fetcher> fetcherProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
  }

  public static MembersInjector<MSTThreadReplyChatPresenter> create(Provider<Fetcher> fetcherProvider,
      Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetThreadUseCase> getThreadUseCaseProvider) {
    return new MSTThreadReplyChatPresenter_MembersInjector(
        fetcherProvider,
        getUpdateMessagesUseCaseProvider,
        sendMessageUseCaseProvider,
        getThreadUseCaseProvider);
  }

  /**
   * Each get() runs at call time, so calling injectMembers on a constructor-built presenter
   * replaces all three use cases with whatever the Providers return at that moment.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatPresenter instance) {
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    injectGetThreadUseCase(instance, getThreadUseCaseProvider.get());
  }

  /**
   * Writes the field exactly as given, including null, which leaves the presenter without this use
   * case until it is set again.
   */
  public static void injectGetUpdateMessagesUseCase(
      MSTThreadReplyChatPresenter instance, GetUpdateMessagesUseCase getUpdateMessagesUseCase) {
    instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
  }

  public static void injectSendMessageUseCase(
      MSTThreadReplyChatPresenter instance, SendMessageUseCase sendMessageUseCase) {
    instance.sendMessageUseCase = sendMessageUseCase;
  }

  public static void injectGetThreadUseCase(
      MSTThreadReplyChatPresenter instance, GetThreadUseCase getThreadUseCase) {
    instance.getThreadUseCase = getThreadUseCase;
  }
}
