package jp.selrerex.common.data.action;

import jp.selrerex.common.data.NetRequest;

/**
 * Runs a service action on a mail: the action's ID, the folder and the mail.
 */
public class ServiceActionRequest extends NetRequest {

    private final int mActionId;
    private final String mFolderId;
    private final String mMessageId;

    public ServiceActionRequest(String sessionId, int actionId, String folderId, String messageId) {
        super(sessionId);
        mActionId = actionId;
        mFolderId = folderId;
        mMessageId = messageId;
    }

    public int getActionId() {
        return mActionId;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getMessageId() {
        return mMessageId;
    }
}
