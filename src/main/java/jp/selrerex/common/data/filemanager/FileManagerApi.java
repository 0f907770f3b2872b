package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * The file manager's folders, and the store of mail attachments in them.
 */
public interface FileManagerApi {

    MailFolderList getFolderTree(FolderTreeRequest request);

    MailFolderList getMenuTree(MailRequest request);

    UploadResult mailAttachmentUpload(AttachmentUploadRequest request);
}
