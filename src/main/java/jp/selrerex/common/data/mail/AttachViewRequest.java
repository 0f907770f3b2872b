/*
 * Holds the fixed parameters of a request for one converted page of an attachment: which mail and
 * attachment in which account and folder kind, the action file to post to, and the page wanted.
 * All fields are final and set once by the constructor, which stores its arguments unchecked,
 * nulls included.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.OffsetType;

/**
 * Asks for a page of an attachment converted for viewing.
 */
public class AttachViewRequest {

    private final String mMessageId;
    private final int mAccountSerialNo;
    private final String mAttachId;
    private final FolderType mFolderType;
    private final OffsetType mPageType;
    private final String mRequestUrl;
    private final int mPageNo;

    /**
     * Arguments follow the field order; the two ints are easy to swap, accountSerialNo coming
     * before pageNo.
     */
    public AttachViewRequest(String messageId, int accountSerialNo, String attachId, FolderType folderType,
                             OffsetType pageType, String requestUrl, int pageNo) {
        mMessageId = messageId;
        mAccountSerialNo = accountSerialNo;
        mAttachId = attachId;
        mFolderType = folderType;
        mPageType = pageType;
        mRequestUrl = requestUrl;
        mPageNo = pageNo;
    }

    public String getMessageId() {
        return mMessageId;
    }

    /** The provider number of the mail account. */
    public int getAccountSerialNo() {
        return mAccountSerialNo;
    }

    public String getAttachId() {
        return mAttachId;
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    public OffsetType getPageType() {
        return mPageType;
    }

    /** The action file of the mail. */
    public String getRequestUrl() {
        return mRequestUrl;
    }

    public int getPageNo() {
        return mPageNo;
    }
}
