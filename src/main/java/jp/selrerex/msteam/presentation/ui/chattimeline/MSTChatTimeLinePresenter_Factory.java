/*
 * Builds MSTChatTimeLinePresenter for injection. The two use cases go through the constructor, the
 * Fetcher is injected through PresenterInjector, and then both use case fields are written again
 * through MSTChatTimeLinePresenter_MembersInjector. Each get builds a new presenter and calls get
 * on each use case Provider twice, once for the constructor and once for field injection.
 * newMSTChatTimeLinePresenter builds one from ready values without a Fetcher.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTChatTimeLinePresenter_Factory implements Factory<MSTChatTimeLinePresenter> {
    private final Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private final Provider<Fetcher> fetcherProvider;

    public MSTChatTimeLinePresenter_Factory(
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<Fetcher> fetcherProvider) {
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTChatTimeLinePresenter get() {
        return provideInstance(
                getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
    }

    public static MSTChatTimeLinePresenter provideInstance(
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<Fetcher> fetcherProvider) {
        // The constructor values are overwritten below by a second get on each Provider; with an
        // unscoped Provider the fields end up holding the second instances.
        MSTChatTimeLinePresenter instance = new MSTChatTimeLinePresenter(getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get()
        );
        // The Fetcher is set only here, not through the constructor, so a presenter from
        // newMSTChatTimeLinePresenter has none until PresenterInjector.injectFetcher is called.
        PresenterInjector.injectFetcher(instance, fetcherProvider.get());
        MSTChatTimeLinePresenter_MembersInjector.injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
        MSTChatTimeLinePresenter_MembersInjector.injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
        return instance;
    }

    /**
     * Only stores the Providers; no presenter is built until get is called.
     */
    public static MSTChatTimeLinePresenter_Factory create(
            Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<Fetcher> fetcherProvider) {
        return new MSTChatTimeLinePresenter_Factory(
                getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, fetcherProvider);
    }

    public static MSTChatTimeLinePresenter newMSTChatTimeLinePresenter(
            GetUpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase
    ) {
        return new MSTChatTimeLinePresenter(getUpdateMessagesUseCase, sendMessageUseCase);
    }
}
