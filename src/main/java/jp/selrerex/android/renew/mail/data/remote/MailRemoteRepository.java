/*
 * Builds the Observables behind sending and forwarding mail, loading contact and address book
 * menus, and handling attachments. For attachments, it reads their details from a content URI and
 * builds compressed variants of JPEG images. Network calls go to backends obtained from the
 * DataAccessController captured at construction. The attachment helpers work locally through the
 * Android Context. Every method defers its work until subscription, so each subscription repeats
 * the call.
 */
package jp.selrerex.android.renew.mail.data.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.data.util.ByteFormat;
import jp.selrerex.android.data.util.FileUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.mail.setting.MailCompressSettings;
import jp.selrerex.android.renew.mail.remote.MailSendApi;
import jp.selrerex.common.api.auth.ApiAuthenticationException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.AttachmentFolderNoAuthorityException;
import jp.selrerex.common.exception.ConnectBindFailException;
import jp.selrerex.common.exception.ConnectTimeoutException;
import jp.selrerex.common.exception.DecompressionException;
import jp.selrerex.common.exception.ReadFailException;
import jp.selrerex.common.exception.ZipConstraintException;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailSender;
import jp.selrerex.common.data.mail.NotesMail;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.mail.ExchangeMail;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.service.ServiceItem;

public class MailRemoteRepository implements MailSendApi {

    /**
     * Captured when the repository is created, so the application core must be initialised first.
     * Every deferred call below uses this instance.
     */
    private DataAccessController controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();


    @Override
    public Observable<List<MailAttachment>> compressFile(final Context context, final MailAttachment item) {
        return Observable.defer(new Callable<ObservableSource<? extends List<MailAttachment>>>() {

            @Override
            public ObservableSource<? extends List<MailAttachment>> call() {
                // The list starts with the caller's own item at index 0, followed by an entry that
                // only labels the original size.
                List<MailAttachment> folderList = new ArrayList<MailAttachment>();
                folderList.add(item);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                Bitmap bm = FileUtils.getBitmapData(context, item.getUri());
                // An image that cannot be decoded ends the call with null. defer reports that to
                // the subscriber as an error, and no list is emitted.
                if (null == bm) {
                    return null;
                }
                // getFileType must be non-null. Lower-casing lets "JPG" and "JPEG" match the
                // checks below as well.
                String fileType = item.getFileType().toLowerCase();
                // This entry carries only a label and the original size, with no data and no URI.
                MailAttachment originImageItem = new MailAttachment();
                originImageItem.setFilename(ResourceHelper.getString(AppResourceIds.string.MailEdit_CompressOrg) + " " + ByteFormat.humanReadableByteCount(item.getSize()) + "B");
                originImageItem.setSize(item.getSize());
                folderList.add(originImageItem);
				// Only JPEG files get compressed variants. For any other type, the list keeps just
				// the item and its original-size entry.
				if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
					for (int i = 0; i < MailCompressSettings.RATE.length; i++) {
						MailAttachment mailImageitem = new MailAttachment();
						// Resetting drops the previous rate's bytes, so each toByteArray holds the
						// output of exactly one compression.
						outStream.reset();
						bm.compress(Bitmap.CompressFormat.JPEG, MailCompressSettings.RATE[i], outStream);
						mailImageitem.setSendData(outStream.toByteArray());
						// The first rate is labelled small and every later one middle. The size in
						// the label is the compressed byte count, and setSize is never called on
						// these entries.
						mailImageitem.setFilename(ResourceHelper.getString((i == 0) ? AppResourceIds.string.MailEdit_CompressSmall : AppResourceIds.string.MailEdit_CompressMiddle) + " "
								+ ByteFormat.humanReadableByteCount(mailImageitem.getSendData().length) + "B");
						folderList.add(mailImageitem);
					}
				}
                // Swap the last two entries of the list
                Collections.swap(folderList, folderList.size() - 1, folderList.size() - 2);
                // With two rates, the swap above turns [item, original, small, middle] into [item,
                // original, middle, small]. For a non-JPEG, the two-entry list becomes
                // [original-size entry, item]. The bitmap is recycled only after every
                // compression, since it cannot be drawn from once recycled.
                bm.recycle();
                try {
                    // Closing a ByteArrayOutputStream has no effect in the standard library. An
                    // IOException here would still return null and become an error for the
                    // subscriber.
                    outStream.close();
                } catch (IOException e) {
                    return null;
                }

                return Observable.just(folderList);
            }
        });
    }

    @Override
    public Observable<NetResponse> forwardMail(final SendMailRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends NetResponse>>() {
            @Override
            public ObservableSource<? extends NetResponse> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                // The sender's reply is emitted as the single item whatever its status code.
                // Exceptions from forwardMail reach the subscriber as onError.
                return Observable.just(controller.getInstance(MailSender.class).forwardMail(request));

            }
        });
    }

    @Override
    public Observable<MailFolderList> getContactList(final MailRequest request, final ServiceItem item) {
        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {
            @Override
            public ObservableSource<? extends MailFolderList> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                MailFolderList mailFolderList = null;
                // The list stays null when item or controller is null, or when the uri is anything
                // other than Exchange.do or Notes.do. That null goes to defer and becomes an error
                // for the subscriber.
                if (null != item && null != controller) {
                    String uri = item.getUri();
                    if ("Exchange.do".equals(uri)) {
                        mailFolderList = controller.getInstance(ExchangeMail.class).getContactMenu(request);
                    } else if ("Notes.do".equals(uri)) {
                        mailFolderList = controller.getInstance(NotesMail.class).getContactMenu(request);
                    }
                }
                return mailFolderList != null ? Observable.just(mailFolderList) : null;
            }
        });
    }

    @Override
    public Observable<MailAttachment> getFileInfor(final Context context, final Uri uri, final String filetype) {
        return Observable.defer(new Callable<ObservableSource<? extends MailAttachment>>() {

            @Override
            public ObservableSource<? extends MailAttachment> call() {
                MailAttachment mailAttachItem = new MailAttachment();
                mailAttachItem.setFileType(filetype);
                mailAttachItem.setUri(uri);
                // Stays 0 if the provider returns no stream or any IOException occurs, even
                // partway through reading. A size of 0 can therefore mean unreadable as well as
                // empty.
                Integer lenght = 0;
                try {
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    if (stream != null) {
                        // The whole stream is read to count its bytes, because available() reports
                        // only the bytes readable without blocking, which a content provider need
                        // not equal to the full file size.
                        byte[] buffer = new byte[8192];
                        int count = 0;
                        int read;
                        // Sums each chunk's length until read returns -1. A 20000-byte file is
                        // counted as 8192 + 8192 + 3616.
                        while ((read = stream.read(buffer)) != -1) {
                            count += read;
                        }
                        lenght = count;
                        stream.close();
                    }
                } catch (IOException e) {
                }
                mailAttachItem.setSize(lenght);
                // The name comes from FileUtils using the same context and uri, whether or not the
                // size was read.
                mailAttachItem.setFilename(FileUtils.getFileName(context, uri));
                return Observable.just(mailAttachItem);
            }
        });
    }

    @Override
    public Observable<MailFolderList> getMenuTreeForAddress(final String sessionId, final int proNo) {
        return Observable.defer(new Callable<ObservableSource<? extends MailFolderList>>() {

            @Override
            public ObservableSource<? extends MailFolderList> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                // A new MailRequest is built from just the session id and provider number. The
                // address book's reply is emitted as is.
                return Observable.just(controller.getInstance(AddressBook.class).getMenuTree(new MailRequest(sessionId, proNo)));
            }
        });
    }

    @Override
    public Observable<NetResponse> sendMail(final SendMailRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends NetResponse>>() {
            @Override
            public ObservableSource<? extends NetResponse> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {

                // Mirrors forwardMail but calls sendMail, passing the request through unchanged
                // and emitting the NetResponse as the only item.
                return Observable.just(controller.getInstance(MailSender.class).sendMail(request));
            }
        });
    }
}
