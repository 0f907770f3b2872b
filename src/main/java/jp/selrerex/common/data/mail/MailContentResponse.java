/*
 * Wraps one Mail with its full content; getMailItem returns null until setMailItem has stored one.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * The full content of one mail.
 */
public class MailContentResponse extends NetResponse {

    private Mail mMailItem;

    public Mail getMailItem() {
        return mMailItem;
    }

    public void setMailItem(Mail mailItem) {
        mMailItem = mailItem;
    }
}
