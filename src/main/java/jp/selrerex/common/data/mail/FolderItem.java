package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.FolderType;

/**
 * One folder of a menu tree: its ID, name and kind, how deep it lies (0 at the top) and whether it
 * has child folders.
 */
public class FolderItem implements Serializable {

    private final String mFolderId;
    private final String mName;
    private final FolderType mFolderType;
    private final int mParentCount;
    private final boolean mHasChild;

    public FolderItem(String folderId, String name, FolderType folderType, int parentCount, boolean hasChild) {
        mFolderId = folderId;
        mName = name;
        mFolderType = folderType;
        mParentCount = parentCount;
        mHasChild = hasChild;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getName() {
        return mName;
    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    /** The number of folders above this one. */
    public int takeParentCount() {
        return mParentCount;
    }

    public boolean hasChild() {
        return mHasChild;
    }
}
