package jp.selrerex.android.renew.mail.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.FolderItem;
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

    /**
     * The rows of a folder menu: the folder opened first, then its children; with none opened, the
     * top folders, as a menu tree fetched whole lists the children too.
     */
    public static List<FolderItem> getFolderMenuItems(List<FolderItem> folders, FolderItem expanded) {
        List<FolderItem> items = new ArrayList<FolderItem>();
        if (expanded != null) {
            items.add(expanded);
        }
        for (FolderItem folder : folders) {
            if (expanded != null || folder.takeParentCount() == 0) {
                items.add(folder);
            }
        }
        return items;
    }

    /** The names of a folder menu's rows; a folder that opens its children is marked " ›". */
    public static String[] getFolderMenuNames(List<FolderItem> items, FolderItem expanded) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            FolderItem folder = items.get(i);
            names[i] = folder.getName() + (folder.hasChild() && folder != expanded ? " ›" : "");
        }
        return names;
    }
}
