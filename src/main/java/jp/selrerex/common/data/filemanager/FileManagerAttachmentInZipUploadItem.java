package jp.selrerex.common.data.filemanager;

/**
 * A file inside a zip attachment to store in the file manager.
 */
public class FileManagerAttachmentInZipUploadItem {
}
