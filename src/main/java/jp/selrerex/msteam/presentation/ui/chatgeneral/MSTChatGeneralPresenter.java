/*
 * Turns chat screen requests into use-case calls and sends each outcome to exactly one View
 * callback. Every request goes through the inherited fetch with its own FetchCallback. The first
 * load, polling and load-more all call getUpdateMessage. They differ only in the last message id,
 * the fourth argument and the callbacks they reach. sendMessage uses the send use case instead.
 * The presenter keeps no per-request fields, so overlapping requests each report on their own.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

/**
 * Loads, polls, pages and sends chat messages. Results reach View only while a view is attached,
 * so responses that arrive after detach are dropped.
 */
public class MSTChatGeneralPresenter extends MSTBaseApiPresenter<MSTChatGeneralContract.View>
        implements MSTChatGeneralContract.Presenter {
    /**
     * The constructor sets both use cases, but the factory and members injector assign these
     * fields again after construction, so the later value wins.
     */
    @Inject
    GetUpdateMessagesUseCase getUpdateMessagesUseCase;

    @Inject
    SendMessageUseCase sendMessageUseCase;

    @Inject
    public MSTChatGeneralPresenter(GetUpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase) {
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
    }

    @Override
    public void getChatData(String p_chat_id, boolean p_is_update) {
        // The first load always starts with an empty last message id. p_is_update only decides
        // which View callbacks get the result.
        String l_last_message_id = "";
        getMessage(p_chat_id, l_last_message_id, p_is_update);
    }

    @Override
    public void getChatDataPolling(String p_chat_id, String p_last_message_id) {
        // Polling passes "1" as the fourth argument, where the first load and load-more pass "0".
        // onRequestStart is empty in every callback here, so the view gets no loading signal from
        // this presenter.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(p_chat_id, null, p_last_message_id, "1", null), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {}

            @Override
            public void onRequestSuccess(MSTChat data) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingSuccess(data);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingError();
                }
            }
        });
    }

    @Override
    public void getLoadMore(String p_chat_id, String p_last_message_id) {
        // Load-more makes the same call as the first load, but with the caller's last message id
        // instead of an empty one, and reports through its own success and error callbacks.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(p_chat_id, null, p_last_message_id, "0", null), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {}

            @Override
            public void onRequestSuccess(MSTChat data) {
                if (isViewAttached()) {
                    getView().onGetLoadMoreDataSuccess(data);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().getLoadMoreDataError();
                }
            }
        });
    }

    /**
     * p_is_update is final because the anonymous callback reads it. Example: getChatData("c1",
     * true) arrives here with "" and true, so a success goes to onGetChatDataPollingFirstSuccess
     * and a failure goes to getChatDataPollingFirstError.
     */
    public void getMessage(String p_chat_id, String p_last_message_id, final boolean p_is_update) {
        fetch(getUpdateMessagesUseCase.getUpdateMessage(p_chat_id, null, p_last_message_id, "0",
                null), new FetchCallback<MSTChat>() {
            @Override
            public void onRequestStart() {}

            @Override
            public void onRequestSuccess(MSTChat p_Data) {
                if (p_is_update) {
                    if (isViewAttached()) {
                        getView().onGetChatDataPollingFirstSuccess(p_Data);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().onGetChatDataSuccess(p_Data);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                // Here attachment is checked before the flag, the opposite of the success path.
                // Each branch only calls the view, so the order gives the same result.
                if (isViewAttached()) {
                    if (p_is_update) {
                        getView().getChatDataPollingFirstError();
                    } else {
                        getView().getChatDataError();
                    }
                }
            }
        });
    }

    @Override
    public void sendMessage(String p_chat_id, int p_chat_message_type, String p_to_resource_id,
                            String p_type, String p_content_type, String p_content, String p_isImportant,
                            String p_verbose_mode, final Attachment p_tem_message, String p_title,
                            String p_description, String p_text) {
        // The trailing null is always passed as the use case's last argument. p_tem_message is
        // final so that both callbacks can hand it back to the view.
        fetch(sendMessageUseCase.sendMessage(p_chat_id, p_chat_message_type, p_to_resource_id, p_type,
                p_content_type, p_content, p_isImportant, p_verbose_mode, p_tem_message, p_title,
                p_description, p_text, null), new FetchCallback<MSTSendMessageResponse>() {
            @Override
            public void onRequestStart() {}

            @Override
            public void onRequestSuccess(MSTSendMessageResponse p_Data) {
                if (isViewAttached()) {
                    getView().sendMessageSuccess(p_Data, p_tem_message);
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().sendMessageError(p_tem_message);
                }
            }
        });
    }
}
