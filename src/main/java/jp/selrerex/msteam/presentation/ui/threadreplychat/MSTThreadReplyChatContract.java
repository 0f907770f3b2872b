/*
 * Declares the thread-reply screen's MVP pair. The Presenter has four requests: load or reload,
 * poll, load more, and send. The View has five success/failure callback pairs, because load and
 * reload each get their own pair.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

/**
 * Pairs each presenter request with a success callback and a failure callback on View.
 */
public interface MSTThreadReplyChatContract {

    interface View extends MvpView {

        void onGetThreadReplyMessagesSuccess(MSTChat response);

        void onGetThreadReplyMessagesFailure();

        void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat response);

        void onGetThreadReplyMessagesLoadMoreFailure();

        void onGetNewMessagesReplyPollingSuccess(MSTChat response);

        void onGetNewMessagesReplyPollingFailure();

        /**
         * Both send callbacks receive the same Attachment reference that was passed to
         * sendMessage, so the view can match a result to its pending message.
         */
        void sendMessageSuccess(MSTSendMessageResponse replyResponse, Attachment attachment);

        void sendMessageError(Attachment attachment);

        void onUpdateThreadReplyMessagesSuccess(MSTChat response);

        void onUpdateThreadReplyMessagesFailure();
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * In MSTThreadReplyChatPresenter, isUpdate true routes the outcome to the onUpdate
         * callbacks and false routes it to the onGetThreadReplyMessages callbacks.
         */
        void getDetailConversationData(String conversationId, boolean isUpdate);

        void getDetailConversationDetailPolling(String conversationId, String lastSentId, String lastSentTime);

        void getDetailConversationLoadMore(String conversationId);

        void sendMessage(String conversationId, int type, String message, String avatarUrl, String chatId, String fileUrl, String mentions, String quote, Attachment attachment, String option1, String option2, String option3, String option4);
    }
}
