/*
 * Sets a built presenter's fetcher and its two use-case fields from providers. injectMembers pulls
 * one object from each provider per call, in the order fetcher, send, update. The two static
 * setters write the presenter's package-private fields directly, and the factory also calls them
 * after construction.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

/**
 * A {@link MembersInjector} for {@link MSTChatGeneralPresenter}
 */
public final class MSTChatGeneralPresenter_MembersInjector implements MembersInjector<MSTChatGeneralPresenter> {

    private final Provider<Fetcher> fetcherProvider;
    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;
    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

    public MSTChatGeneralPresenter_MembersInjector(Provider<Fetcher> p_fetcher,
                                                   Provider<SendMessageUseCase> p_SendMessageUseCase,
                                                   Provider<GetUpdateMessagesUseCase> p_GetUpdateMessagesUseCase) {
        fetcherProvider = p_fetcher;
        sendMessageUseCaseProvider = p_SendMessageUseCase;
        getUpdateMessagesUseCaseProvider = p_GetUpdateMessagesUseCase;
    }

    public static MembersInjector<MSTChatGeneralPresenter> create(Provider<Fetcher> p_fetcher,
                                                                  Provider<SendMessageUseCase> p_SendMessageUseCase,
                                                                  Provider<GetUpdateMessagesUseCase> p_GetUpdateMessagesUseCase) {
        return new MSTChatGeneralPresenter_MembersInjector(p_fetcher, p_SendMessageUseCase, p_GetUpdateMessagesUseCase);
    }

    @Override
    public void injectMembers(MSTChatGeneralPresenter p_MSTChatGeneralPresenter) {
        // The fetcher goes through PresenterInjector because this class declares no fetcher setter
        // of its own.
        PresenterInjector.injectFetcher(p_MSTChatGeneralPresenter, fetcherProvider.get());
        // Running this on a presenter the factory already built replaces the use cases it holds
        // with new objects from the providers.
        injectSendMessageUseCase(p_MSTChatGeneralPresenter, sendMessageUseCaseProvider.get());
        injectGetUpdateMessagesUseCase(p_MSTChatGeneralPresenter, getUpdateMessagesUseCaseProvider.get());
    }

    public static void injectSendMessageUseCase(MSTChatGeneralPresenter p_MSTChatGeneralPresenter,
                                                SendMessageUseCase p_SendMessageUseCase) {
        // Writing the field directly means sendMessageUseCase and getUpdateMessagesUseCase must
        // not become private in the presenter.
        p_MSTChatGeneralPresenter.sendMessageUseCase = p_SendMessageUseCase;
    }

    public static void injectGetUpdateMessagesUseCase(MSTChatGeneralPresenter p_MSTChatGeneralPresenter,
                                                      GetUpdateMessagesUseCase p_GetUpdateMessagesUseCase) {
        p_MSTChatGeneralPresenter.getUpdateMessagesUseCase = p_GetUpdateMessagesUseCase;
    }
}
