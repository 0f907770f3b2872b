/*
 * Converts mail attachments into upload items and sends them as one AttachmentUploadRequest
 * through the attachment API, returning its Observable without subscribing.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.AttachmentApi;
import jp.selrerex.common.data.filemanager.AttachmentUploadRequest;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentInZipUploadItem;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentUploadItem;
import jp.selrerex.common.data.filemanager.UploadResult;
import jp.selrerex.common.data.mail.MailAttachment;

public class FileUploadUseCase {
    private static final String TEXT_ONLY_FORMAT = "text";
    private static final String TEXT_HTML_FORMAT = "text,html";

    private AttachmentApi uploadFileRepository;

    @Inject
    public FileUploadUseCase(AttachmentApi uploadFileRepository) {
        this.uploadFileRepository = uploadFileRepository;
    }

    public Observable<UploadResult> uploadFile(
            boolean insertTextHtml, MailAttachment[] mailAttachements, int uploadType,
            int accountId, String folderId, String messageId, String draftMessageId,
            boolean isZip, String sessionKey, String folderPath) {
        // The chosen format string is passed twice to the request constructor below, so both slots
        // always hold the same value.
        String uploadFormat;
        if (insertTextHtml) {
            uploadFormat = TEXT_HTML_FORMAT;
        } else {
            uploadFormat = TEXT_ONLY_FORMAT;
        }

        List<FileManagerAttachmentUploadItem> uploadFileItems = new ArrayList<>();
        // Stays empty here; the request is always built with no in-zip items.
        List<FileManagerAttachmentInZipUploadItem> uploadFileItemInZips = new ArrayList<>();

        // 添付ファイル（アップロードファイルアイテムに変換）.
        for (MailAttachment mailAttachement : mailAttachements) {
            FileManagerAttachmentUploadItem uploadFile = new FileManagerAttachmentUploadItem();
            uploadFile.setFileNo(mailAttachement.getFileNo());
            uploadFile.setUploadFileName(mailAttachement.getFilename());
            uploadFileItems.add(uploadFile);
        }

        AttachmentUploadRequest request = new AttachmentUploadRequest(
                folderPath, uploadType, accountId, folderId, messageId,
                draftMessageId, uploadFormat, uploadFormat,
                uploadFileItems, uploadFileItemInZips, isZip ? 1 : 0);
        // The session key is set on the request after construction, not passed to the constructor.
        request.setSessionKey(sessionKey);
        return uploadFileRepository.uploadAttachFile(request, "FileManager.do");
    }
}
