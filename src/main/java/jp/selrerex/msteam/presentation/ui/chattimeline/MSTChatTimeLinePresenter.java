/*
 * Turns timeline requests into GetUpdateMessagesUseCase and SendMessageUseCase calls, runs each
 * through the inherited fetch, and routes the result to one view callback. Every callback first
 * checks isViewAttached, so a result that arrives after the view detaches is dropped. The three
 * reads all call getUpdateMessage with a null second argument and differ only in the last three.
 * The initial load and load-more pass "0" with an empty or given reply id, and polling passes "1"
 * with the last reply id. Besides the two use cases the presenter keeps no fields, so the view
 * supplies the reply ids every time.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public class MSTChatTimeLinePresenter extends MSTBaseApiPresenter<MSTChatTimeLineContract.View> implements MSTChatTimeLineContract.Presenter {
    /**
     * Set both by the constructor and by field injection; MSTChatTimeLinePresenter_Factory does
     * both, and the values written last are the ones used.
     */
    @Inject
    GetUpdateMessagesUseCase getUpdateMessagesUseCase;
    @Inject
    SendMessageUseCase sendMessageUseCase;

    @Inject
    public MSTChatTimeLinePresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase,
                                    SendMessageUseCase sendMessageUseCase) {

        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
    }

    @Override
    public void getChatDataTimeLine(String channelId, boolean isFromPullToRefresh) {
        // Starts from an empty reply id with limit "1"; the flag only chooses which pair of view
        // callbacks receives the result.
        getMessage(channelId, "", isFromPullToRefresh, "1");
    }

    @Override
    public void getChatDataPolling(String channelId, String lastMessageReplyId) {

        // Passes the last reply id the view already holds, with "1" in both trailing positions;
        // success goes to onGetChatDataPollingSuccess.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(channelId, null, lastMessageReplyId, "1", "1"), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingError();
                }
            }

            @Override
            public void onRequestSuccess(MSTChat mstChat) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingSuccess(mstChat);
                }
            }
        });
    }

    /**
     * Public helper behind getChatDataTimeLine that also lets callers pass their own reply id and
     * limit. The flag is final because the anonymous callback reads it after this method returns.
     */
    public void getMessage(String channelId,
                           String beforeReplyId,
                           final boolean isFromPullToRefresh,
                           String limit) {
        fetch(getUpdateMessagesUseCase.getUpdateMessage(channelId, null, beforeReplyId, "0", limit), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    // Pull-to-refresh failures go to getChatDataPollingFirstError and others to
                    // getChatDataError. For example, getChatDataTimeLine(id, true) failing calls
                    // getChatDataPollingFirstError.
                    if (isFromPullToRefresh) {
                        getView().getChatDataPollingFirstError();
                    } else {
                        getView().getChatDataError();
                    }
                }
            }

            @Override
            public void onRequestSuccess(MSTChat mstChat) {
                if (isViewAttached()) {
                    if (isFromPullToRefresh) {
                        getView().onGetChatDataPollingFirstSuccess(mstChat);
                    } else {
                        getView().onGetChatDataSuccess(mstChat);
                    }
                }
            }
        });
    }

    @Override
    public void getLoadMore(String channelId, String beforeReplyId) {
        // Same request shape as getMessage with limit "1", but the result goes to the load-more
        // callbacks and there is no refresh branch.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(channelId, null, beforeReplyId, "0", "1"), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getLoadMoreDataError();
                }
            }

            @Override
            public void onRequestSuccess(MSTChat mstChat) {
                if (isViewAttached()) {
                    getView().onGetLoadMoreDataSuccess(mstChat);
                }
            }
        });
    }

    @Override
    public void sendMessage(final String channelId, int type, String content, String
            lastMessageReplyId, String structRawContent, String subject, String fileId,
                            String recipientUserId, final Attachment tempMessage, String tempId,
                            String messageStruct, String meetingLink) {

        // The trailing null fills the use case's last parameter. tempMessage is final so both
        // callbacks can hand the same object back to the view.
        fetch(sendMessageUseCase.sendMessage(channelId, type, content, lastMessageReplyId,
                structRawContent, subject, fileId, recipientUserId, tempMessage, tempId, messageStruct, meetingLink, null), new FetchCallback<MSTSendMessageResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    // The view receives the same Attachment instance it passed in, tied to the
                    // failed send.
                    getView().sendMessageError(tempMessage);
                }
            }

            @Override
            public void onRequestSuccess(MSTSendMessageResponse response) {
                if (isViewAttached()) {
                    getView().sendMessageSuccess(response, tempMessage);
                }
            }
        });
    }
}
