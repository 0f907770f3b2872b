package jp.selrerex.common.data.businesschat;

import java.util.HashMap;

import jp.selrerex.common.data.RequestListener;

/**
 * What the host app does for the chat module: it runs the chat module's API calls on its own
 * session and server.
 */
public interface SelrerexActivityCallback {

    /**
     * Runs the call that the parameter map describes (the keys of BusinessChatClient) and hands the
     * reply, or the failure, to the listener on the main thread.
     */
    void delegateChatRequest(HashMap<String, Object> params, RequestListener listener, String uuid);
}
