/*
 * Builds chat presenters for Dagger. get constructs one with the two use cases, then sets the
 * fetcher and sets both use-case fields again through the member setters.
 * newMSTChatGeneralPresenter skips those setters, so a presenter built by it gets no fetcher from
 * this code.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTChatGeneralPresenter_Factory implements Factory<MSTChatGeneralPresenter> {
    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;
    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;
    private final Provider<Fetcher> fetcherProvider;

    public MSTChatGeneralPresenter_Factory(Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<Fetcher> fetcherProvider) {
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTChatGeneralPresenter get() {
        return provideInstance(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
    }

    public static MSTChatGeneralPresenter provideInstance(Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<Fetcher> fetcherProvider) {
        // Each use-case provider is asked once here for the constructor and again below for the
        // field setters. A provider that returns a new object per call therefore leaves the fields
        // holding the second object, not the one passed to the constructor.
        MSTChatGeneralPresenter instance = new MSTChatGeneralPresenter(getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get());
        // The fetcher has no constructor parameter and is set only through this setter.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        MSTChatGeneralPresenter_MembersInjector.injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
        MSTChatGeneralPresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
        return instance;
    }

    public static MSTChatGeneralPresenter newMSTChatGeneralPresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase,
            SendMessageUseCase sendMessageUseCase) {
        return new MSTChatGeneralPresenter(getUpdateMessagesUseCase, sendMessageUseCase);
    }

    /**
     * create only stores the providers without calling them, so nothing is built until get runs.
     */
    public static MSTChatGeneralPresenter_Factory create(Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<Fetcher> fetcherProvider) {
        return new MSTChatGeneralPresenter_Factory(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
    }
}
