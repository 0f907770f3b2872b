package jp.selrerex.android.renew.mail.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.util.DateUtils;
import jp.selrerex.common.util.MailUtils;

/**
 * What the mail calls share.
 */
public class MailSupportUtils {

    /**
     * A call on a page of a folder, with the device's time zone when mail calls carry it.
     */
    public static MailListRequest getMailListRequest(int page, int providerNo, FolderType folderType,
                                                     String folderId, String sessionKey) {
        MailListRequest request = new MailListRequest(sessionKey, providerNo, folderType, folderId, page);
        if (MailUtils.checkMailTimeZone()) {
            request.setmTimeZone(DateUtils.getDefaultTimeZone());
        }
        return request;
    }

    /**
     * Asks for a read receipt when the call takes away an unread mail whose sender wants one.
     */
    public static void setReadReceiptRequested(SelrerexRenewApplicationCore application, MailListRequest request,
                                               Mail mail) {
        if (mail.isReadReceipt() && !mail.isRead()) {
            request.setReadReceipt(true);
        }
    }

    /**
     * Whether the account loads more mails after a message ID rather than by page: its setting
     * "mailListOffsetType" is "messageid".
     */
    public static boolean isSupportMailMessageIdAsOffset(int providerNo, SelrerexApplication application) {
        return "messageid".equals(PagingSettings.getType(application, providerNo, "mailListOffsetType"));
    }

    public static boolean checkInterNetConnection(SelrerexApplication application) {
        NetworkInfo network = ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean serviceCanDelete(DraftMail response) {
        return response.isCanDelete();
    }
}
