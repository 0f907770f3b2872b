package jp.selrerex.businesschat.listeners;

import java.util.List;

/**
 * Takes the pages of a list as they arrive.
 */
public interface UserListCallback<T> {

    void setTotalCount(int totalCount);

    /** A new list, or with isAppend the next page of the one shown. */
    void setData(List<T> items, boolean isAppend);
}
