/*
 * Uploads a mail attachment through the file manager service as a lazily built RxJava stream.
 * Nothing is sent until a subscriber subscribes. At that point the deferred callable looks up the
 * FileManagerApi service and passes it the request. An upload happens only for the
 * "FileManager.do" uri.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.service.ServiceLocator;
import jp.selrerex.android.renew.mail.remote.AttachmentApi;
import jp.selrerex.common.api.auth.ApiAuthenticationException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.AttachmentFolderNoAuthorityException;
import jp.selrerex.common.exception.ConnectBindFailException;
import jp.selrerex.common.exception.ConnectTimeoutException;
import jp.selrerex.common.exception.DecompressionException;
import jp.selrerex.common.exception.ReadFailException;
import jp.selrerex.common.exception.ZipConstraintException;
import jp.selrerex.common.data.filemanager.AttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.FileManagerApi;
import jp.selrerex.common.data.filemanager.UploadResult;

public class AttachmentRepository implements AttachmentApi {

    @Override
    public Observable<UploadResult> uploadAttachFile(final AttachmentUploadRequest request, final String uri) {
        // defer postpones the service lookup and the upload until each subscription, so every
        // subscriber triggers its own upload. Any checked exception thrown by call reaches the
        // subscriber as onError.
        return Observable.defer(new Callable<ObservableSource<? extends UploadResult>>() {
            @Override
            public ObservableSource<? extends UploadResult> call() throws ApiAuthenticationException, ConnectBindFailException, ConnectTimeoutException, ZipConstraintException, DecompressionException, ReadFailException, AttachmentFolderNoAuthorityException, ApiException {
                UploadResult uploadResult = null;
                if ("FileManager.do".equals(uri)) {
                    uploadResult = ((FileManagerApi) ServiceLocator.getServiceByAction(FileManagerApi.class)).mailAttachmentUpload(request);
                }
                // For any other uri, or a null upload result, null is handed to defer as the
                // source. RxJava 2 reports that to the subscriber as an error instead of
                // completing empty.
                return uploadResult != null ? Observable.just(uploadResult) : null;
            }
        });
    }
}
