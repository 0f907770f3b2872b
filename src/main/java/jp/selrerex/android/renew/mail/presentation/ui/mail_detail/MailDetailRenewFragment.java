/*
 * Shows one mail at a time from a list that another screen loaded, and keeps that list in step
 * with what the user does here. onViewCreated reads the service, folder, action URL, manager key
 * and optional search condition from its arguments, sets up a MailDetailRenewPresenter with them,
 * and has the presenter take the list kept under the key. Every move between mails goes through
 * show: Previous, Next, Reload and the removal of a deleted or moved mail. show clamps the row,
 * redraws the mail, marks an unread mail read and asks for content not yet fetched. The presenter
 * answers through the MailDetailContract.View methods at the end of the class. Attachment requests
 * use the inner Callback, which shows progress and passes failures to the presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerFactory;
import jp.selrerex.android.renew.mail.di.MailModule;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.usecase.AttachEventResolver;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.OffsetType;
import jp.selrerex.common.data.filemanager.UploadResult;
import jp.selrerex.common.data.mail.AttachEvent;
import jp.selrerex.common.data.mail.AttachEventType;
import jp.selrerex.common.data.mail.AttachViewResult;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.DateUtils;

/**
 * One mail of a list that the list screen loaded, with Previous and Next to page through the
 * list; past its end Next loads more. Opening a mail marks it read. The mail's attachments can be
 * viewed or saved to the file manager, and a meeting invitation answered.
 */
public class MailDetailRenewFragment extends Fragment implements MailDetailContract.View {

    /** What a content request shows its progress on: nothing, or the mail shown. */
    public enum LoadTarget {
        NONE,
        CURRENT
    }

    /**
     * Created in onViewCreated, not in the constructor; the click listeners set in onCreateView
     * use it only when clicked, by which time it exists.
     */
    private MailDetailRenewPresenter mPresenter;
    private ServiceItem mService;
    private FolderItem mFolder;
    private String mActionUrl;
    private String mManagerKey;
    private SearchCondition mCondition;
    /**
     * Stays -1 until the first show; the presenter reads it through getSelectedPosition.
     */
    private int mPosition = -1;
    /**
     * The folder whose children the move menu lists; null means the menu starts from the top of
     * the tree. It is cleared on each Move click and when the tree fails to load.
     */
    private FolderItem mExpanded;
    private View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.mail_detail, container, false);
        // show clamps the row, so at the first mail this shows it again: from row 0, show(-1)
        // gives max(0, min(-1, size - 1)) = 0.
        mRoot.findViewById(R.id.MailDetail_Prev).setOnClickListener(v -> show(mPosition - 1));
        // Goes through next() because past the last loaded mail it may load more instead of
        // moving.
        mRoot.findViewById(R.id.MailDetail_Next).setOnClickListener(v -> next());
        // Shows the same row again, which fetches its content again if it is still not complete.
        mRoot.findViewById(R.id.MailDetail_Reload).setOnClickListener(v -> show(mPosition));
        // Changes the flag locally first and then tells the server; the screen is not redrawn.
        mRoot.findViewById(R.id.MailDetail_Unread).setOnClickListener(v -> {
            Mail mail = currentMail();
            mail.setRead(false);
            mPresenter.updateReadStatus(getSessionId(), mail);
        });
        // The mail stays in the list until onDeleteMailSuccess removes it.
        mRoot.findViewById(R.id.MailDetail_Delete).setOnClickListener(v ->
                mPresenter.deleteMail(Collections.singletonList(currentMail()), getSessionId()));
        // Clearing mExpanded makes the menu start at the top; the presenter answers with
        // onGetMenuTree.
        mRoot.findViewById(R.id.MailDetail_Move).setOnClickListener(v -> {
            mExpanded = null;
            mPresenter.doGetMenuTree(getSessionId());
        });
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are the intent extras that MailDetailActivity passed on.
        Bundle arguments = getArguments();
        // Both the service and the folder are used at once below, so their extras must be present.
        mService = (ServiceItem) arguments.getSerializable(TopActivity.EXTRA_SERVICE);
        mFolder = (FolderItem) arguments.getSerializable(MailDetailActivity.EXTRA_FOLDER);
        mActionUrl = arguments.getString(MailDetailActivity.EXTRA_ACTION_URL);
        mManagerKey = arguments.getString(MailDetailActivity.EXTRA_MANAGER_KEY);
        // Null unless the list is a search result; isSearchMode depends only on this.
        mCondition = (SearchCondition) arguments.getSerializable(MailDetailActivity.EXTRA_CONDITION);
        mPresenter = MailModule.provideMailDetailRenewPresenter();
        mPresenter.setActionUrl(mActionUrl);
        mPresenter.setProviderNo(mService.getProviderNo());
        mPresenter.setFolderItem(mFolder);
        mPresenter.setFolderId(mFolder.getFolderId());
        mPresenter.setFolderType(mFolder.getFolderType());
        mPresenter.setTimeZoneId(DateUtils.getDefaultTimeZone());
        mPresenter.setCount(20);
        // The view is attached before the presenter starts and takes its list, so any callback it
        // makes from then on reaches this fragment.
        mPresenter.attachView(this);
        mPresenter.onPresenterCreated();
        // Must run before show, which reads the presenter's list.
        mPresenter.initMailManager(mManagerKey);
        mRoot.findViewById(R.id.MailDetail_Delete)
                .setVisibility(mPresenter.serviceCanDelete() ? View.VISIBLE : View.GONE);
        // Bundle.getInt gives 0 when the extra is missing, so the first mail is shown then.
        show(arguments.getInt(MailDetailActivity.EXTRA_POSITION));
    }

    @Override
    public void onDestroyView() {
        // Detached first, so that nothing calls back into a view that is being destroyed.
        mPresenter.detachView();
        mPresenter.onPresenterDestroy();
        super.onDestroyView();
    }

    private String getSessionId() {
        // Read again on each call, so every request carries the current login session.
        return SelrerexApplication.getInstance().getLoginSession();
    }

    private MailManager getManager() {
        // The same manager the list screen stored under this key, so removals made here also show
        // in that list.
        return MailManagerFactory.getInstance().getManager(mManagerKey);
    }

    private Mail currentMail() {
        // Valid only after show has set mPosition within the list.
        return mPresenter.getMailList().get(mPosition);
    }

    /** Shows the mail of the row, marks it read, and fetches its content unless it is held. */
    private void show(int position) {
        List<Mail> mails = mPresenter.getMailList();
        // An empty list, for example after the last mail was deleted, closes the screen.
        if (mails.isEmpty()) {
            getActivity().finish();
            return;
        }
        // The row is kept within the list: with 5 mails, a request for row 7 shows row 4.
        mPosition = Math.max(0, Math.min(position, mails.size() - 1));
        Mail mail = mails.get(mPosition);
        // A new mail is drawn, so any earlier failure's Reload button goes away;
        // onGetMailContentFailed shows it again.
        hideReloadButton();
        display(mail);
        if (!mail.isRead()) {
            // The flag is set locally before the request, so showing the mail again does not send
            // the request twice.
            mail.setRead(true);
            mPresenter.updateReadStatus(getSessionId(), mail);
        }
        if (!mail.isGotAll()) {
            // The result arrives in onGetMailContentSuccess with the row it was asked for.
            mPresenter.getMailContent(mail, getSessionId(), LoadTarget.CURRENT);
        }
    }

    private void next() {
        if (mPosition + 1 < mPresenter.getMailList().size()) {
            show(mPosition + 1);
        } else if (mPresenter.needLoadmore()) {
            // The progress stays until removeLoadmoreIndicator or onLoadMoreFailed hides it.
            showLoading();
            // A search is repeated with its condition; other lists load more by message-ID offset
            // where the provider supports it, and by page otherwise.
            if (isSearchMode()) {
                mPresenter.searchMails(mCondition, getSessionId());
            } else if (MailSupportUtils.isSupportMailMessageIdAsOffset(mService.getProviderNo(),
                    SelrerexApplication.getInstance())) {
                mPresenter.loadMoreMailList(getSessionId());
            } else {
                mPresenter.loadMoreByPage(getSessionId());
            }
        }
    }

    private void display(Mail mail) {
        // The counter shows the 1-based row and the larger of the server's total and the loaded
        // count; row index 2 with a total of 0 and 25 loaded gives 3 and 25.
        text(R.id.MailDetail_Position).setText(getString(R.string.MailDetail_Position, mPosition + 1,
                Math.max(getManager().getResponse().getTotalCount(), mPresenter.getMailList().size())));
        text(R.id.MailDetail_Subject).setText(mail.getSubject());
        text(R.id.MailDetail_From).setText(mail.getFrom());
        text(R.id.MailDetail_Date).setText(mail.getDate());
        text(R.id.MailDetail_Body).setText(mail.getBody());
        // The attachment viewer and its page bar are hidden on each redraw, so they never carry
        // over from another mail.
        text(R.id.MailDetail_AttachView).setVisibility(View.GONE);
        mRoot.findViewById(R.id.MailDetail_AttachPages).setVisibility(View.GONE);
        LinearLayout attachments = mRoot.findViewById(R.id.MailDetail_Attachments);
        // Rebuilt from scratch, because display runs again when the content arrives and would
        // otherwise add the rows twice.
        attachments.removeAllViews();
        for (MailAttachment attachment : mail.getAttachments()) {
            View row = getLayoutInflater().inflate(R.layout.mail_detail_attachment, attachments, false);
            ((Button) row.findViewById(R.id.MailAttachment_View)).setText(attachment.getFilename());
            // Viewing always starts at page 1; the page bar moves from there.
            row.findViewById(R.id.MailAttachment_View).setOnClickListener(v -> viewAttachment(mail, attachment, 1));
            row.findViewById(R.id.MailAttachment_Save).setOnClickListener(v -> saveAttachment(mail, attachment));
            attachments.addView(row);
        }
        // A mail counts as a meeting invitation when it has a meeting start.
        boolean meeting = mail.getMeetingStart() != null;
        text(R.id.MailDetail_Meeting).setVisibility(meeting ? View.VISIBLE : View.GONE);
        text(R.id.MailDetail_Meeting).setText(getString(R.string.MailDetail_Meeting, mail.getMeetingStart(),
                mail.getMeetingEnd()));
        LinearLayout answers = mRoot.findViewById(R.id.MailDetail_MeetingAnswers);
        answers.removeAllViews();
        // Answer buttons are made only for an invitation; for other mails the loop runs over an
        // empty list.
        for (MeetingResponseType type : meeting ? mPresenter.getMeetingResponseTypes()
                : Collections.<MeetingResponseType>emptyList()) {
            Button answer = new Button(getContext());
            answer.setText(type.getName());
            // Sends the answer with the mail's start, end and message ID, and no added attendees
            // or reply text.
            answer.setOnClickListener(v -> mPresenter.respondMeeting(getSessionId(), type.getType(),
                    mail.getMeetingStart(), mail.getMessageId(), new ArrayList<String>(), null,
                    mail.getMeetingEnd(), 0, null));
            answers.addView(answer);
        }
    }

    /** Shows a page (1 on) of the attachment converted, when it can be viewed. */
    private void viewAttachment(Mail mail, MailAttachment attachment, int pageNo) {
        AttachEvent event = new AttachEventResolver().getEventForDefaultAttachFile(attachment);
        // An attachment that cannot be viewed gets a message and no request.
        if (event == null || event.getType() == AttachEventType.NOT_SUPPORT) {
            showAttachView(getString(R.string.MailDetail_AttachNotSupported));
            return;
        }
        // Asks the server for page pageNo of the converted attachment.
        mPresenter.fetch(MailModule.provideAttachViewUseCase().viewAttach(getSessionId(), mail.getMessageId(),
                mService.getProviderNo(), attachment.getFileNo(), mFolder.getFolderType(), OffsetType.UNKNOWN,
                mActionUrl, pageNo), new Callback<AttachViewResult>() {
            @Override
            public void onRequestSuccess(AttachViewResult result) {
                // answered hides the progress and hands a bad reply to the presenter.
                if (answered(result)) {
                    showAttachView(getString(R.string.MailDetail_AttachPage, result.getFileName(),
                            result.getPageNo(), result.getPageCount()) + "\n" + result.getContent());
                    showAttachPages(mail, attachment, result);
                }
            }
        });
    }

    /** Saves the attachment to a folder of the file manager; the server's answer is shown. */
    private void saveAttachment(Mail mail, MailAttachment attachment) {
        mPresenter.fetch(MailModule.provideFileUploadUseCase().uploadFile(false, new MailAttachment[] { attachment },
                0, mService.getProviderNo(), mFolder.getFolderId(), mail.getMessageId(), null, false,
                getSessionId(), getString(R.string.MailDetail_SaveFolder)), new Callback<UploadResult>() {
            @Override
            public void onRequestSuccess(UploadResult result) {
                if (answered(result)) {
                    // The server's own text is what the user sees.
                    showToastMessage(result.getText());
                }
            }
        });
    }

    private void showAttachView(String text) {
        text(R.id.MailDetail_AttachView).setText(text);
        text(R.id.MailDetail_AttachView).setVisibility(View.VISIBLE);
        // The page bar is hidden here; showAttachPages shows it again after a page arrives.
        mRoot.findViewById(R.id.MailDetail_AttachPages).setVisibility(View.GONE);
    }

    /** Previous and Next turn the attachment's pages, each where there is such a page. */
    private void showAttachPages(Mail mail, MailAttachment attachment, AttachViewResult page) {
        View prev = mRoot.findViewById(R.id.MailDetail_AttachPrev);
        View next = mRoot.findViewById(R.id.MailDetail_AttachNext);
        // Page 1 of 3 turns off Previous only; page 3 of 3 turns off Next only.
        prev.setEnabled(page.getPageNo() > 1);
        next.setEnabled(page.getPageNo() < page.getPageCount());
        // The listeners hold this answer's page number, so each new page sets them again.
        prev.setOnClickListener(v -> viewAttachment(mail, attachment, page.getPageNo() - 1));
        next.setOnClickListener(v -> viewAttachment(mail, attachment, page.getPageNo() + 1));
        // A single-page attachment gets no page bar.
        mRoot.findViewById(R.id.MailDetail_AttachPages).setVisibility(page.getPageCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private TextView text(int id) {
        return mRoot.findViewById(id);
    }

    /** A request of the screen itself: progress while it runs, and its errors shown. */
    private abstract class Callback<T> implements FetchCallback<T> {

        @Override
        public void onRequestStart() {
            // The progress is hidden again in answered when a reply comes.
            showLoading();
        }

        @Override
        public void onRequestError(Throwable error) {
            // The presenter's handleError decides how the failure is shown.
            mPresenter.handleError(error);
        }

        /** Whether the reply is good; a bad one is shown as an error. */
        boolean answered(NetResponse response) {
            // Hidden first, so both good and bad replies clear the progress.
            hideLoading();
            if (!mPresenter.isSuccess(response)) {
                mPresenter.handleError(response);
                return false;
            }
            return true;
        }
    }

    /** The folder menu of a move: a folder with children opens them, the others are picked. */
    private void showFolders(List<FolderItem> folders) {
        final List<FolderItem> items = MailSupportUtils.getFolderMenuItems(folders, mExpanded);
        // The names must match items one for one, because the tapped index selects from items.
        String[] names = MailSupportUtils.getFolderMenuNames(items, mExpanded);
        new AlertDialog.Builder(getContext()).setTitle(R.string.Mail_Move).setItems(names, (dialog, which) -> {
            FolderItem folder = items.get(which);
            // A folder with children that is not the one already open is opened, and its children
            // arrive in onGetChildFolder; a folder without children, or the open folder itself,
            // becomes the target of the move.
            if (folder.hasChild() && folder != mExpanded) {
                mExpanded = folder;
                mPresenter.getFolderList(folder, getSessionId());
            } else {
                mPresenter.moveMails(folder, currentMail(), getSessionId());
            }
        }).show();
    }

    /** The mail shown is gone from the list: the next one takes its place. */
    private void removeCurrent() {
        // currentMail is read before the presenter drops its item. Removing the mail from the
        // shared manager also removes it from the list screen.
        getManager().removeAll(Collections.singletonList(currentMail()));
        mPresenter.onRemoveCurrentItem();
        // The same row now holds the next mail; if the last mail was removed, show clamps to the
        // new end, and it closes the screen when the list is empty.
        show(mPosition);
    }

    // ---- MailDetailContract.View

    @Override
    public ServiceItem getMailBundleParams() {
        return mService;
    }

    @Override
    public boolean isSearchMode() {
        return mCondition != null;
    }

    @Override
    public int getSelectedPosition() {
        return mPosition;
    }

    @Override
    public void onGetMailContentSuccess(int position, Mail mail, LoadTarget target) {
        // Content that arrives for a row the user has already left is not drawn; for example, it
        // is ignored after moving from row 3 to row 4.
        if (position == mPosition) {
            display(mail);
        }
    }

    @Override
    public void onGetMailContentFailed() {
        // The user can try again through Reload, which calls show for the same row.
        mRoot.findViewById(R.id.MailDetail_Reload).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReloadButton() {
        mRoot.findViewById(R.id.MailDetail_Reload).setVisibility(View.GONE);
    }

    @Override
    public void removeLoadmoreIndicator() {
        hideLoading();
    }

    @Override
    public void onLoadMoreSuccess() {
        // Moves forward only if the load added mails past the current row; otherwise the position
        // stays.
        if (mPosition + 1 < mPresenter.getMailList().size()) {
            show(mPosition + 1);
        }
    }

    @Override
    public void onLoadMoreFailed() {
        hideLoading();
    }

    @Override
    public void onDeleteMailSuccess() {
        removeCurrent();
    }

    @Override
    public void onMoveMailSuccess() {
        removeCurrent();
    }

    @Override
    public void onGetMenuTree(List<FolderItem> folderList) {
        showFolders(folderList);
    }

    @Override
    public void onGetMenuTreeFailed() {
        // After a failure, the next menu starts from the top of the tree.
        mExpanded = null;
    }

    @Override
    public void onGetChildFolder(List<FolderItem> folderList) {
        showFolders(folderList);
    }

    @Override
    public void onRespondMeetingSuccess() {
        showToastMessage(getString(R.string.MailDetail_Responded));
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        mRoot.findViewById(R.id.MailDetail_Progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mRoot.findViewById(R.id.MailDetail_Progress).setVisibility(View.GONE);
    }

    @Override
    public void showError(String title, String message, boolean needSignIn) {
        ((MailDetailActivity) getActivity()).showError(title, message, needSignIn);
    }

    @Override
    public void showOAuthError(Integer webProviderNo, String webUrl) {
        // Shown as a plain alert with needSignIn false, so it does not lead to the re-login
        // screen.
        showError(getString(R.string.Alert_ErrorTitle), getString(R.string.Mail_OAuthRequired), false);
    }
}
