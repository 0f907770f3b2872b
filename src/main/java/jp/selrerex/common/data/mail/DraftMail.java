package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;

/**
 * A reply that lists mails: a page of a folder, a search, a step or the bodies asked for, with the
 * paging state of the folder (next and prev are page numbers, 0 when there is none).
 */
public class DraftMail extends NetResponse {

    private final List<Mail> mMailItemList = new ArrayList<Mail>();
    private final List<MeetingResponseType> mMeetingResponseTypeList = new ArrayList<MeetingResponseType>();
    private int mNext;
    private int mPrev;
    private int mPagingCount;
    private int mTotalCount;
    private int mUnreadCount;
    private String mUrl;
    private int mNewArrival;
    private FolderType mMenuId;
    private String mFolderId;
    private boolean mCanDelete = true;

    public List<Mail> getMailItemList() {
        return mMailItemList;
    }

    public int sizeMailItemList() {
        return mMailItemList.size();
    }

    /** The answers that the service offers to a meeting invitation. */
    public List<MeetingResponseType> getMeetingResponseTypeList() {
        return mMeetingResponseTypeList;
    }

    public int getNext() {
        return mNext;
    }

    public void setNext(int next) {
        mNext = next;
    }

    public int getPrev() {
        return mPrev;
    }

    public void setPrev(int prev) {
        mPrev = prev;
    }

    public int getPagingCount() {
        return mPagingCount;
    }

    public void setPagingCount(int pagingCount) {
        mPagingCount = pagingCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    /** The action file the list came from. */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getNewArrival() {
        return mNewArrival;
    }

    public void setNewArrival(int newArrival) {
        mNewArrival = newArrival;
    }

    /** The kind of the folder listed. */
    public FolderType getMenuId() {
        return mMenuId;
    }

    public void setMenuId(FolderType menuId) {
        mMenuId = menuId;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    /** Whether the service lets the user delete the mails listed. */
    public boolean isCanDelete() {
        return mCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        mCanDelete = canDelete;
    }
}
