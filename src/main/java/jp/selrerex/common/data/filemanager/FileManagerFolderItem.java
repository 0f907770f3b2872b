package jp.selrerex.common.data.filemanager;

import java.io.Serializable;

/**
 * A folder of the file manager and the number of levels above it.
 */
public class FileManagerFolderItem implements Serializable {

    private final String mFolderId;
    private final int mFolderCount;

    public FileManagerFolderItem(String folderId, int folderCount) {
        mFolderId = folderId;
        mFolderCount = folderCount;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public int getFolderCount() {
        return mFolderCount;
    }
}
