/*
 * Turns the viewing parameters into an AttachViewRequest and returns the API's Observable
 * unchanged, without subscribing.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.domain.remote.AttachFileApi;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.OffsetType;
import jp.selrerex.common.data.mail.AttachViewRequest;
import jp.selrerex.common.data.mail.AttachViewResult;

public class AttachViewUseCase {

    private AttachFileApi attachFileRepository;

    @Inject
    public AttachViewUseCase(AttachFileApi attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public Observable<AttachViewResult> viewAttach(String sessionKey, String messageId, int accountSerialNo,
                                          String attachId, FolderType folderType, OffsetType pageType,
                                          String requestUrl, int pageNo) {
        AttachViewRequest request = new AttachViewRequest(
                messageId, accountSerialNo, attachId, folderType, pageType, requestUrl, pageNo);
        // The session key is passed alongside the request rather than inside it; nothing runs
        // until the caller subscribes.
        return attachFileRepository.viewAttach(request, sessionKey);
    }
}
