package jp.selrerex.common.exception;

/**
 * The user may not store attachments in the folder.
 */
public class AttachmentFolderNoAuthorityException extends ApiException {

    public AttachmentFolderNoAuthorityException(String message) {
        super(message);
    }
}
