/*
 * Defines the contract between the mail list screen and its presenter. The Presenter receives
 * requests for listing, searching, paging, moving, deleting and read-status changes, and reports
 * outcomes back only through View callbacks named on*, notify* and update*. Filter constrains the
 * int filter mode to three named constants. The View also exposes the state the presenter reads
 * before acting: the session id, the mail manager key, bulk mode and select-all mode.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.BaseContract.BaseView;
import jp.selrerex.common.data.action.ServiceActionResult;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;

/**
 * Pairs the mail list view (View) with its presenter. The presenter drives the view only through
 * the View methods below.
 */
public interface MailListContract {

    /**
     * SOURCE retention means the annotation exists only for compile-time and lint checks and is
     * gone at runtime, so filter modes travel as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Filter {
        /**
         * ALL, UNREAD and STAR are 0, 1 and 2. Code that stores or compares the mode relies on
         * these exact values.
         */
        int ALL = 0;
        int UNREAD = 1;
        int STAR = 2;
    }

    interface View extends BaseView {

        void setVisibilityFabReload(boolean isVisible);

        void showLoadingProgressBar();

        void hideLoadingProgressBar();

        void showToastMessage(String message);

        String getSessionId();

        /**
         * The default key "NORMAL" is the same literal SearchMailListPresenter uses to look up the
         * manager it mirrors read status into. Views that return another key get their own
         * manager.
         */
        default String provideMailManagerKey() {
            return "NORMAL";
        }

        boolean isBulkMode();

        void updateMailList();

        void updateMailDetails();

        void notifyMailItemSetChanged();

        /**
         * Both arguments are ints: the first item id, followed by the size of the inserted
         * section.
         */
        void notifyNewItemInserted(int firstItemId, int sectionSize);

        void onGetMenuTree(List<FolderItem> folderList);

        void onGetMenuTreeFailed();

        void onGetMailDraftContentSuccess(Mail mail);

        void onGetMailBodySuccess(Mail mail);

        void setEnableLoadMore(boolean isLoadMore);

        void onFilteredLoadmoreOutOfTimes();

        void onGetServiceActionMail(ServiceActionResult eventPacket);

        void onDeleteMailSuccess(List<Mail> mails);

        void onGetListMailBySearch(List<Mail> mailList, boolean isMore);

        void onGetListMail(List<Mail> mailList);

        void onMoveMailsSuccessfully(List<Mail> mails, String folderId);

        /**
         * The view receives the mails, the status that was requested and whether the change
         * succeeded, so it can handle success and failure in one callback.
         */
        void onBulkReadStatusUpdatedResult(List<Mail> mailList, boolean readStatus, boolean isSuccess);

        void dismissRefreshLayout();

        void showNoInternetConnection();

        void updateMailItems(List<Integer> updatedItemIds);

        void onGetChildFolder(List<FolderItem> folderList);

        void performFirstItemClick();

        boolean isSelectAllMode();

        void closeBulkMode();

        void setDeleteIconVisible();

        void setVisibilityCount(boolean isShow, boolean isEnableCount);

        void endLoadMore();

        void detectMailSum(int totalMail);
    }

    interface Presenter extends MvpPresenter<View> {
        void updateSessionForMailList(String sessionId);

        void clearData();

        void getFolderTree(FileManagerFolderItem fileManagerFolderItem, String sessionId);

        void setFilterMode(@Filter int mode);

        @Filter
        int getFilterMode();

        void getFirstListMail(boolean isRefresh, String sessionId);

        void getFolderList(FolderItem folderItem, String sessionId);

        void getServiceAction(String sessionId, int showSum, String account, String targetClass);

        void doGetMailByStep();

        void getMailBody(final Mail mail);

        void getAnnounceBaseOnNotification(String key);

        void getMailByPage(int pageNo);

        void getMailAsyncBody(int mailPosition);

        void searchMails(SearchCondition cond, boolean isRefresh, String sessionId);

        void getMailContent(final Mail mail, String sessionId, boolean isForSending);

        void moveMails(FolderItem folderItem, List<Mail> mailList);

        void deleteMail(List<Mail> mailList);

        void localRemoveMailById(List<String> mailIds);

        void localRemoveMailBySeq(int seq);

        void localRemoveMail(List<Mail> mails);

        void updateMailReadStatus(List<Mail> mailList, boolean readStatus);

        /**
         * The bounded wildcard accepts a collection of any Mail subtype, for example a
         * Set<DraftMail>, without copying it first.
         */
        void localUpdateReadStatus(Collection<? extends Mail> mails, boolean isRead);

        void doGetMenuTree();

        void updateMailListFromDraft(DraftMail mail);  // メール下書き保存用

        void cancelFetcherRequest();

        void doAutoLoadingMore();

        void cancelLoadMore();

        boolean canRetryLoadmore();
    }
}
