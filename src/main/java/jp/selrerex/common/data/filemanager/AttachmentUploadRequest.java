/*
 * Carries the parameters of one attachment store call, which
 * FileManagerClient.mailAttachmentUpload reads through the getters and sends to FileManager.do.
 * Every field but the session key is fixed by the constructor; the session key is set afterwards
 * and has to be set before the call, or the session parameter is given null.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;

/**
 * Stores attachments of a mail (or of a draft) in a folder of the file manager. Files inside zip
 * attachments are not stored one by one: their list is taken and left aside.
 */
public class AttachmentUploadRequest {

    private final String mFolderPath;
    private final int mUploadType;
    private final int mAccountId;
    private final String mFolderId;
    private final String mMessageId;
    private final String mDraftMessageId;
    private final String mFormat;
    private final String mFormat2;
    /**
     * Kept as the caller's own list, not a copy, so items added to it before the upload are sent
     * too; the client walks it with a for-each loop, so a null list makes the upload throw
     * NullPointerException.
     */
    private final List<FileManagerAttachmentUploadItem> mUploadItems;
    /**
     * Sent as the isZip parameter through String.valueOf, as a decimal number.
     */
    private final int mIsZip;
    private String mSessionKey;

    public AttachmentUploadRequest(String folderPath, int uploadType, int accountId, String folderId,
                                   String messageId, String draftMessageId, String format, String format2,
                                   List<FileManagerAttachmentUploadItem> uploadItems,
                                   List<FileManagerAttachmentInZipUploadItem> inZipUploadItems, int isZip) {
        mFolderPath = folderPath;
        mUploadType = uploadType;
        mAccountId = accountId;
        mFolderId = folderId;
        mMessageId = messageId;
        mDraftMessageId = draftMessageId;
        mFormat = format;
        mFormat2 = format2;
        mUploadItems = uploadItems;
        mIsZip = isZip;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public int getUploadType() {
        return mUploadType;
    }

    /** The provider number of the mail account. */
    public int getAccountId() {
        return mAccountId;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getDraftMessageId() {
        return mDraftMessageId;
    }

    public String getFormat() {
        return mFormat;
    }

    public String getFormat2() {
        return mFormat2;
    }

    public List<FileManagerAttachmentUploadItem> getUploadItems() {
        return mUploadItems;
    }

    public int getIsZip() {
        return mIsZip;
    }

    /**
     * Read by the client as the session ID parameter, and null until setSessionKey is called.
     */
    public String getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }
}
