/*
 * Defines the view and presenter contract for the chat timeline. The presenter has four requests:
 * initial or refreshed load, polling for newer messages, loading older messages, and sending. The
 * view has five success and error callback pairs, because the initial load is split into plain and
 * pull-to-refresh variants. The send callbacks hand back the Attachment passed to sendMessage, so
 * the view gets the same pending message object it supplied.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public interface MSTChatTimeLineContract {
    interface View extends MvpView {
        void onGetChatDataSuccess(MSTChat mstChat);
        void onGetChatDataPollingSuccess(MSTChat mstChat);
        void getLoadMoreDataError();
        void onGetLoadMoreDataSuccess(MSTChat mstChat);
        void getChatDataError();
        void onGetChatDataPollingError();
        void getChatDataPollingFirstError();
        void onGetChatDataPollingFirstSuccess(MSTChat mstChat);
        void sendMessageError(Attachment tempMessage);
        void sendMessageSuccess(MSTSendMessageResponse response, Attachment tempMessage);
    }

    interface Presenter extends MvpPresenter<View> {
        void getChatDataTimeLine(String teamsChannelId, boolean isFromPullToRefresh);

        void getChatDataPolling(String teamsChannelId, String lastMessageReplyId);

        void getLoadMore(String teamsChannelId, String beforeReplyId);

        void sendMessage(String channelId, int type, String content, String lastMessageReplyId,
                         String structRawContent, String subject, String fileId, String
                                 recipientUserId, Attachment tempMessage, String tempId, String
                                 messageStruct, String meetingLink);
    }
}
