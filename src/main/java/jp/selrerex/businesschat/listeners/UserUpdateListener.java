package jp.selrerex.businesschat.listeners;

/**
 * Loads the users, groups and rooms that may join a chat, a page from the start index.
 */
public interface UserUpdateListener {

    void getUsers(int start, String keyword, boolean isNew, boolean showLoading);
}
