package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;

/**
 * A call on the mails of a folder: a page of the list, a search, or a change of the mails whose
 * IDs (or, for drafts, sequence numbers) it names.
 */
public class MailListRequest extends MailRequest {

    /** The read state that a read-status change sets. */
    public boolean mReadFlag;

    private FolderType mFolderType;
    private String mFolderId;
    private int mPage;
    private int mCount;
    private String mTimeZone;
    private boolean mNeedMailList;
    private boolean mReadReceipt;
    private final List<String> mMessageIds = new ArrayList<String>();
    private final List<Integer> mSeqNos = new ArrayList<Integer>();
    private String mFromAddr;
    private String mToAddr;
    private String mSubject;
    private String mBody;
    private String mFromDate;
    private String mToDate;

    public MailListRequest(String sessionKey, int providerNo, FolderType folderType, String folderId, int page) {
        super(sessionKey, providerNo);
        mFolderType = folderType;
        mFolderId = folderId;
        mPage = page;
    }

    /**
     * A call on one draft, named by its sequence number.
     */
    public MailListRequest(String sessionKey, int seqNo) {
        super(sessionKey, -1);
        mFolderType = FolderType.DRAFT;
        mSeqNos.add(seqNo);
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public int getPage() {
        return mPage;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getmTimeZone() {
        return mTimeZone;
    }

    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public boolean isNeedMailList() {
        return mNeedMailList;
    }

    public void setNeedMailList(boolean needMailList) {
        mNeedMailList = needMailList;
    }

    /** Whether a read receipt is to be sent for the unread mails that the call names. */
    public boolean isReadReceipt() {
        return mReadReceipt;
    }

    public void setReadReceipt(boolean readReceipt) {
        mReadReceipt = readReceipt;
    }

    public List<String> getMessageIds() {
        return mMessageIds;
    }

    public void addMessageId(String messageId) {
        mMessageIds.add(messageId);
    }

    public List<Integer> getSeqNos() {
        return mSeqNos;
    }

    public void addSeqNo(int seqNo) {
        mSeqNos.add(seqNo);
    }

    public String getFromAddr() {
        return mFromAddr;
    }

    public void setFromAddr(String fromAddr) {
        mFromAddr = fromAddr;
    }

    public String getToAddr() {
        return mToAddr;
    }

    public void setToAddr(String toAddr) {
        mToAddr = toAddr;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getFromDate() {
        return mFromDate;
    }

    public void setFromDate(String fromDate) {
        mFromDate = fromDate;
    }

    public String getToDate() {
        return mToDate;
    }

    public void setToDate(String toDate) {
        mToDate = toDate;
    }
}
