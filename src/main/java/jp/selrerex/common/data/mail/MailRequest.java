package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetRequest;

/**
 * A call on a mail account: the session and the account's provider number, and the options of the
 * folder and menu lookups.
 */
public class MailRequest extends NetRequest {

    private final int mProviderNo;
    private String mSearchRoot;
    private int mNestLevel;
    private boolean mRecursive;
    private boolean mIncludeFolderTask;
    private boolean mIncludeFolderMemo;
    private boolean mAsyncBody;
    private int mStepBy;

    public MailRequest(String sessionKey, int providerNo) {
        super(sessionKey);
        mProviderNo = providerNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public String getSearchRoot() {
        return mSearchRoot;
    }

    public void setSearchRoot(String searchRoot) {
        mSearchRoot = searchRoot;
    }

    public int getNestLevel() {
        return mNestLevel;
    }

    public void setNestLevel(int nestLevel) {
        mNestLevel = nestLevel;
    }

    public boolean isRecursive() {
        return mRecursive;
    }

    public void setIsRecursive(boolean recursive) {
        mRecursive = recursive;
    }

    public boolean isIncludeFolderTask() {
        return mIncludeFolderTask;
    }

    public void setIncludeFolderTask(boolean include) {
        mIncludeFolderTask = include;
    }

    public boolean isIncludeFolderMemo() {
        return mIncludeFolderMemo;
    }

    public void setIncludeFolderMemo(boolean include) {
        mIncludeFolderMemo = include;
    }

    /** Whether the mails come without their bodies, which are fetched afterwards. */
    public boolean isAsyncBody() {
        return mAsyncBody;
    }

    public void setAsyncBody(boolean asyncBody) {
        mAsyncBody = asyncBody;
    }

    /** The number of mails a step brings in step mode; 0 outside it. */
    public int getStepBy() {
        return mStepBy;
    }

    public void setStepBy(int stepBy) {
        mStepBy = stepBy;
    }
}
