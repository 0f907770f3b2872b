/*
 * Extends the mail list request, whose folder type, folder id and page name the source folder,
 * with the id of the folder the mails go to. That id stays null until setDestinationFolderID is
 * called.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;

/**
 * Moves the mails it names from their folder to the destination folder.
 */
public class MoveMailRequest extends MailListRequest {

    private String mDestinationFolderId;

    public MoveMailRequest(String sessionKey, int providerNo, FolderType folderType, String folderId, int page) {
        super(sessionKey, providerNo, folderType, folderId, page);
    }

    public String getDestinationFolderID() {
        return mDestinationFolderId;
    }

    public void setDestinationFolderID(String destinationFolderId) {
        mDestinationFolderId = destinationFolderId;
    }
}
