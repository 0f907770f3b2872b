package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * A reply that lists folders: the menu tree of an account, or the children of a folder.
 */
public class MailFolderList extends NetResponse {

    private final List<FolderItem> mMenus = new ArrayList<FolderItem>();

    public List<FolderItem> getMenus() {
        return mMenus;
    }
}
