/*
 * Declares reactive calls that fetch folder structures, each emitting a MailFolderList: three take
 * a MailRequest and URL, while getFolderTree takes a FolderTreeRequest.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

public interface FolderApi {

    Observable<MailFolderList> getFolderList(MailRequest mailRequest, String url);

    Observable<MailFolderList> getMenuTree(MailRequest mailRequest, String url);

    Observable<MailFolderList> getFileFolderList(MailRequest mailRequest, String url);

    Observable<MailFolderList> getFolderTree(FolderTreeRequest mailRequest,
                                             String url);

}
