/*
 * Filled only through MailComposeBuilder, since the constructor is private; each setter writes
 * into one request object that build then returns.
 */
package jp.selrerex.android.data.mail;

import android.os.Bundle;

import jp.selrerex.common.data.FolderType;

/**
 * A request to open the mail screens on the compose step: the account, the folder to return to,
 * and the values the new mail starts with.
 */
public class MailComposeReq {

    private int mProviderNo;
    private String mFolderId;
    private int mPage;
    private FolderType mFolderType;
    private String mTargetScreen;
    /**
     * Compose extras, such as the Bundle from MailParams.build.
     */
    private Bundle mParams;
    private String mTimeZoneId;

    private MailComposeReq() {
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public Bundle getParams() {
        return mParams;
    }

    /**
     * Each setter returns the builder so calls can be chained.
     */
    public static class MailComposeBuilder {

        /**
         * Created with the builder and returned by every build call, so setters used after build
         * change a request already handed out, and two builds give the same object.
         */
        private final MailComposeReq mReq = new MailComposeReq();

        public MailComposeBuilder setProviderNo(int providerNo) {
            mReq.mProviderNo = providerNo;
            return this;
        }

        public MailComposeBuilder setFolderId(String folderId) {
            mReq.mFolderId = folderId;
            return this;
        }

        public MailComposeBuilder setPage(int page) {
            mReq.mPage = page;
            return this;
        }

        public MailComposeBuilder setFolderType(FolderType folderType) {
            mReq.mFolderType = folderType;
            return this;
        }

        public MailComposeBuilder setTargetScreen(String targetScreen) {
            mReq.mTargetScreen = targetScreen;
            return this;
        }

        public MailComposeBuilder setParams(Bundle params) {
            mReq.mParams = params;
            return this;
        }

        public MailComposeBuilder setTimeZoneId(String timeZoneId) {
            mReq.mTimeZoneId = timeZoneId;
            return this;
        }

        /**
         * No field is checked; unset ones stay null, or 0 for the provider and page.
         */
        public MailComposeReq build() {
            return mReq;
        }
    }
}
