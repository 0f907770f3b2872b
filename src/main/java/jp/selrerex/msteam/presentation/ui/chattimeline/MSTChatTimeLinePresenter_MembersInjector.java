/*
 * Injects the members of an existing MSTChatTimeLinePresenter: the inherited Fetcher through
 * PresenterInjector and the two use case fields directly. injectMembers resolves all three
 * Providers on every call, in the order Fetcher, send use case, update use case. The two static
 * methods each set one field, and MSTChatTimeLinePresenter_Factory calls them right after
 * construction.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTChatTimeLinePresenter_MembersInjector implements MembersInjector<MSTChatTimeLinePresenter> {
    private final Provider<Fetcher> fetcherProvider;

    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

    public MSTChatTimeLinePresenter_MembersInjector(
            Provider<Fetcher> fetcherProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    }

    public static MembersInjector<MSTChatTimeLinePresenter> create(
            Provider<Fetcher> fetcherProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider) {
        return new MSTChatTimeLinePresenter_MembersInjector(
                fetcherProvider, sendMessageUseCaseProvider, getUpdateMessagesUseCaseProvider);
    }

    @Override
    public void injectMembers(MSTChatTimeLinePresenter instance) {
        // The use case assignments that follow overwrite whatever the constructor stored in those
        // fields.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        instance.sendMessageUseCase = sendMessageUseCaseProvider.get();
        instance.getUpdateMessagesUseCase = getUpdateMessagesUseCaseProvider.get();
    }

    /**
     * Single-field setters let a caller that already holds the value skip the Providers.
     */
    public static void injectSendMessageUseCase(
            MSTChatTimeLinePresenter instance, SendMessageUseCase sendMessageUseCase) {
        instance.sendMessageUseCase = sendMessageUseCase;
    }

    public static void injectGetUpdateMessagesUseCase(
            MSTChatTimeLinePresenter instance, GetUpdateMessagesUseCase getUpdateMessagesUseCase) {
        instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
    }
}
