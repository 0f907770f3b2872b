package jp.selrerex.android.renew.mail.presentation.ui.list.model;

import jp.selrerex.common.data.mail.DraftMail;

/**
 * A step of a list and the offset it started at.
 */
public class MailListPageResponse {

    private final DraftMail mMailListResponse;
    private final int mOffset;

    public MailListPageResponse(DraftMail mailListResponse, int offset) {
        mMailListResponse = mailListResponse;
        mOffset = offset;
    }

    public DraftMail getMailListResponse() {
        return mMailListResponse;
    }

    public int getOffset() {
        return mOffset;
    }
}
