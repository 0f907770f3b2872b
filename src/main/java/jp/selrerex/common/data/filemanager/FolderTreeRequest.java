package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.MailRequest;

/**
 * Asks for the folders of a file-manager account below a folder, down to a nest level.
 */
public class FolderTreeRequest extends MailRequest {

    public FolderTreeRequest(String sessionKey, int accountId, String searchRoot, int nestLevel) {
        super(sessionKey, accountId);
        setSearchRoot(searchRoot);
        setNestLevel(nestLevel);
    }
}
