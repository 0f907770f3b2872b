/*
 * Declares a single reactive upload of an attachment request body to a given URL, emitting its
 * result.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.AttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.UploadResult;

public interface AttachmentApi {

    Observable<UploadResult> uploadAttachFile(AttachmentUploadRequest requestBody, String url);

}
