/*
 * Carries a load-more call for one folder. The folder type and id are fixed when the request is
 * built. The count, time zone, anchor message id, direction and action are filled in afterwards
 * through setters; until then the count is 0 and the strings are null.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

/**
 * Asks for the mails of a folder next to a given mail: "after" it, or "includeafter" it and the
 * ones after.
 */
public class MailLoadMoreRequest extends MailRequest {

    private final FolderType mFolderType;
    private final String mFolderId;
    private int mCount;
    private String mTimeZone;
    /**
     * The id of the mail that the direction is measured from.
     */
    private String mMessageId;
    private String mDirection;
    private String mAction;

    public MailLoadMoreRequest(String sessionKey, int providerNo, FolderType folderType, String folderId) {
        super(sessionKey, providerNo);
        mFolderType = folderType;
        mFolderId = folderId;
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Reads mTimeZone; both the getter and the setter keep the m in their names, so callers must
     * use getmTimeZone and setmTimeZone.
     */
    public String getmTimeZone() {
        return mTimeZone;
    }

    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public String getDirection() {
        return mDirection;
    }

    public void setDirection(String direction) {
        mDirection = direction;
    }

    /** The action file the call goes to. */
    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }
}
