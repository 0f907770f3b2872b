/*
 * Declares reactive operations for composing and sending mail: sending and forwarding a
 * SendMailRequest, loading contacts and the address menu tree, and preparing attachments from a
 * content Uri, where compression returns a list of attachments for one input.
 */
package jp.selrerex.android.renew.mail.remote;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.service.ServiceItem;

public interface MailSendApi {

    Observable<NetResponse> sendMail(SendMailRequest mailRequest);

    Observable<MailFolderList> getContactList(MailRequest mailRequest, ServiceItem item);

    Observable<MailFolderList> getMenuTreeForAddress(String url, int providerNo);

    /**
     * The provider number is a String here, while getMenuTreeForAddress takes it as an int.
     */
    Observable<MailAttachment> getFileInfor(Context context, Uri uri, String providerNo);

    Observable<List<MailAttachment>> compressFile(Context context, MailAttachment mailAttachment);

    Observable<NetResponse> forwardMail(SendMailRequest mailRequest);

}
