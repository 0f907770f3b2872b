/*
 * Each View request becomes one call to the inherited fetch, which pairs a use-case request with a
 * FetchCallback that forwards the outcome to exactly one View method. First load, reload and load
 * more all go through getThreadReplyMessages on GetThreadUseCase, and two boolean flags pick the
 * callback. Polling uses GetUpdateMessagesUseCase and sending uses SendMessageUseCase. The three
 * use-case fields are set by the constructor and again by field injection when
 * MSTThreadReplyChatPresenter_Factory builds the presenter.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;
import jp.selrerex.msteam.usecase.GetThreadUseCase;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;

/**
 * Loads, pages, polls and sends replies for one thread, and reports each result to the attached
 * View. Every callback returns early when no view is attached, so a response that arrives after
 * detach is dropped.
 */
public class MSTThreadReplyChatPresenter extends MSTBaseApiPresenter<MSTThreadReplyChatContract.View>
        implements MSTThreadReplyChatContract.Presenter {

    /**
     * The field is package-visible so MSTThreadReplyChatPresenter_MembersInjector can assign it.
     * The constructor assigns the same fields, so either path alone fills them.
     */
    @Inject
    GetUpdateMessagesUseCase getUpdateMessagesUseCase;

    @Inject
    SendMessageUseCase sendMessageUseCase;

    @Inject
    GetThreadUseCase getThreadUseCase;

    @Inject
    public MSTThreadReplyChatPresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase,
                                       SendMessageUseCase sendMessageUseCase,
                                       GetThreadUseCase getThreadUseCase) {
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
        this.getThreadUseCase = getThreadUseCase;
    }

    /**
     * First load, reload and load more all send the same getThreadMessage(idThread) request. They
     * differ only in which View callback receives the outcome.
     */
    private void getThreadReplyMessages(String idThread, boolean isLoadMore, boolean isUpdate) {
        fetch(getThreadUseCase.getThreadMessage(idThread), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (!isViewAttached()) {
                    return;
                }
                // isLoadMore is tested first and overrides isUpdate. For example, (false, true)
                // reaches onUpdateThreadReplyMessagesSuccess, (false, false) reaches
                // onGetThreadReplyMessagesSuccess, and (true, either value) reaches the load-more
                // callback.
                if (isLoadMore) {
                    getView().onGetThreadReplyMessagesLoadMoreSuccess(result);
                    return;
                }
                if (!isUpdate) {
                    getView().onGetThreadReplyMessagesSuccess(result);
                    return;
                }
                getView().onUpdateThreadReplyMessagesSuccess(result);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Failures follow the same flag order as successes, so each request kind is paired
                // with its own failure callback.
                if (isLoadMore) {
                    getView().onGetThreadReplyMessagesLoadMoreFailure();
                    return;
                }
                if (isUpdate) {
                    getView().onUpdateThreadReplyMessagesFailure();
                } else {
                    getView().onGetThreadReplyMessagesFailure();
                }
            }
        });
    }

    @Override
    public void getDetailConversationData(String conversationId, boolean isUpdate) {
        getThreadReplyMessages(conversationId, false, isUpdate);
    }

    @Override
    public void getDetailConversationDetailPolling(String conversationId, String lastSentId, String lastSentTime) {
        // Only the conversation id and the last-sent id and time are forwarded; the second and
        // fifth arguments are null. The outcome goes only to the polling callbacks.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(conversationId, null, lastSentId, lastSentTime, null), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (isViewAttached()) {
                    getView().onGetNewMessagesReplyPollingSuccess(result);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetNewMessagesReplyPollingFailure();
                }
            }
        });
    }

    @Override
    public void getDetailConversationLoadMore(String conversationId) {
        // isUpdate is passed as false but has no effect here, because isLoadMore wins in both the
        // success and error branches.
        getThreadReplyMessages(conversationId, true, false);
    }

    @Override
    public void sendMessage(String conversationId, int type, String message, String avatarUrl, String chatId, String fileUrl, String mentions, String quote, Attachment attachment, String option1, String option2, String option3, String option4) {
        // The callback captures this reference and hands the same Attachment back to the view on
        // both success and error.
        final Attachment tempMessage = attachment;
        fetch(sendMessageUseCase.sendMessage(conversationId, type, message, avatarUrl, chatId, fileUrl, mentions, quote, attachment, option1, option2, option3, option4),
                new FetchCallback<MSTSendMessageResponse>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(MSTSendMessageResponse result) {
                        if (isViewAttached()) {
                            getView().sendMessageSuccess(result, tempMessage);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().sendMessageError(tempMessage);
                        }
                    }
                });
    }
}
