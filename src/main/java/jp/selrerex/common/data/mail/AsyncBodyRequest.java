/*
 * Carries the session, provider and folder of a follow-up fetch. The caller fills the message IDs
 * through the list that getMessageIds returns, as the class has no add method, and the offset
 * through setOffset.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.OffsetType;

/**
 * A call made after the list: the bodies of the mails it names, or the step of mails that starts
 * at its offset.
 */
public class AsyncBodyRequest extends MailRequest {

    private final FolderType mFolderType;
    private final String mFolderId;
    private final List<String> mMessageIds = new ArrayList<String>();
    /**
     * Stays UNKNOWN with offset 0 until setOffset is called, which sets both at once.
     */
    private OffsetType mOffsetType = OffsetType.UNKNOWN;
    private int mOffset;

    public AsyncBodyRequest(String sessionKey, int providerNo, FolderType folderType, String folderId) {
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

    public List<String> getMessageIds() {
        return mMessageIds;
    }

    public OffsetType getOffsetType() {
        return mOffsetType;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(OffsetType offsetType, int offset) {
        mOffsetType = offsetType;
        mOffset = offset;
    }
}
