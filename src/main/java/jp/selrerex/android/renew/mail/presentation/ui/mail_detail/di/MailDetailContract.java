/*
 * Pairs the mail detail screen with its presenter. MailDetailRenewFragment is the View: it calls
 * Presenter methods for content, paging, read state, delete, move, folder menus and meeting
 * answers, and handles each outcome in the matching View callback. The fragment calls
 * initMailManager before it reads getMailList, and it reads the list again on each step, so the
 * list can grow with loads or shrink with removals.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.BaseContract;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.ui.BrowserLauncher;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Pairs the mail detail screen, which pages through the mails of a list that the list screen
 * loaded, with its presenter.
 */
public interface MailDetailContract {

    /**
     * Implemented by MailDetailRenewFragment, which draws results only for the row it shows.
     */
    interface View extends BaseContract.BaseView {

        /** The mail service the screen shows. */
        ServiceItem getMailBundleParams();

        /**
         * The fragment returns true exactly when it was given a search condition; it then loads
         * more through searchMails.
         */
        boolean isSearchMode();

        /** The row of the list the screen shows, or -1. */
        int getSelectedPosition();

        /**
         * position is the row the content was asked for; the fragment draws it only while that row
         * is still the one shown.
         */
        void onGetMailContentSuccess(int position, Mail mail, MailDetailRenewFragment.LoadTarget target);

        void onGetMailContentFailed();

        void hideReloadButton();

        /**
         * The fragment only hides its progress here, as it also does on onLoadMoreFailed.
         */
        void removeLoadmoreIndicator();

        void onLoadMoreSuccess();

        void onLoadMoreFailed();

        void onDeleteMailSuccess();

        void onMoveMailSuccess();

        void onGetMenuTree(List<FolderItem> folderList);

        void onGetMenuTreeFailed();

        void onGetChildFolder(List<FolderItem> folderList);

        void onRespondMeetingSuccess();

        void showToastMessage(String message);
    }

    /**
     * The fragment uses its own session ID as each apiKey.
     */
    interface Presenter extends MvpPresenter<View> {

        /** Takes the list that the list screen keeps under the key. */
        void initMailManager(String key);

        List<Mail> getMailList();

        boolean needLoadmore();

        void getMailContent(Mail mail, String apiKey, MailDetailRenewFragment.LoadTarget target);

        void getMailAsync(Mail mail, String apiKey);

        void loadMoreByPage(String apiKey);

        void loadMoreMailList(String apiKey);

        /**
         * The fragment calls this to load more results of the same search when it reaches the end
         * of the list.
         */
        void searchMails(SearchCondition condition, String apiKey);

        void updateReadStatus(String apiKey, Mail mail);

        void deleteMail(List<Mail> mails, String apiKey);

        void moveMails(FolderItem folderItem, Mail mail, String apiKey);

        boolean serviceCanDelete();

        /**
         * The fragment calls this right after removing the current mail from the MailManager, then
         * shows the same row again.
         */
        void onRemoveCurrentItem();

        void doGetMenuTree(String apiKey);

        void getFolderList(FolderItem folderItem, String apiKey);

        void getFolderTree(FileManagerFolderItem folderItem, String apiKey);

        List<MeetingResponseType> getMeetingResponseTypes();

        /**
         * The fragment passes the mail's meeting start as occDate and its meeting end as endDate,
         * an empty attendee list, and null text and display key.
         */
        void respondMeeting(String apiKey, int responseType, String occDate, String messageId,
                            ArrayList<String> addAttendees, String responseText, String endDate, int setTime,
                            String messageDisplayKey);

        void webLinkClick(String apiKey, String url, BrowserLauncher delegate);

        void cancelAllRequest();
    }
}
