/*
 * Defines the two sides of the chat screen's MVP pairing. The presenter takes requests to load,
 * poll, page in and send messages, and the view receives each outcome as a separate success or
 * error callback.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

/**
 * Ties the chat screen's presenter to its view. Each View method is the answer to one Presenter
 * request.
 */
public interface MSTChatGeneralContract {
    interface Presenter extends MvpPresenter<View> {
        /**
         * p_is_update picks which View pair gets the result: the polling-first success and error
         * callbacks when true, the plain chat data pair when false.
         */
        void getChatData(String p_chat_id, boolean p_is_update);
        void getChatDataPolling(String p_chat_id, String p_message_id);
        void getLoadMore(String p_chat_id, String p_message_id);
        void sendMessage(String p_chat_id, int p_chat_message_type, String p_to_resource_id, String p_type, String p_content_type, String p_content, String p_isImportant, String p_verbose_mode,
                         Attachment p_tem_message, String p_title, String p_description, String p_text);
    }

    interface View extends MvpView {
        void onGetChatDataPollingError();

        void getChatDataError();

        void getChatDataPollingFirstError();

        void getLoadMoreDataError();

        void onGetChatDataSuccess(MSTChat p_data);
        void onGetChatDataPollingFirstSuccess(MSTChat p_data);
        void onGetChatDataPollingSuccess(MSTChat p_data);
        void onGetLoadMoreDataSuccess(MSTChat p_data);
        /**
         * The Attachment given to sendMessage comes back as the same object in both send
         * callbacks, so the view can match the reply to the message it already shows.
         */
        void sendMessageSuccess(MSTSendMessageResponse p_data, Attachment p_temp_message);
        void sendMessageError(Attachment p_temp_message);
    }
}
