/*
 * One screen lists the mails of a folder and reacts to the presenter's callbacks through
 * MailListContract.View. onCreate reads the service from the intent and registers its account
 * settings. It then sets the menu tree, wires the views and configures and attaches the presenter
 * before start() asks for the menu tree. The first menu-tree reply opens the first folder; later
 * replies show the folder dialog instead. The list lives in mMails, which the adapter reads
 * directly, and the selection lives in the MailManager's set of message IDs. Subclasses replace
 * createPresenter, start and getSearchCondition.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerFactory;
import jp.selrerex.android.renew.mail.di.MailModule;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListContract;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailActivity;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeSettings;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.action.ServiceActionResult;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.DateUtils;

/**
 * The mails of a folder of the mail service that the top screen opened (the first folder at the
 * start). The folder menu switches folders; in bulk mode the mails tapped are selected, and the
 * bar marks them read or unread, deletes or moves them. A tap outside bulk mode opens the mail.
 */
public class MailListActivity extends TimerBaseActivity
        implements MailListContract.View, SwipeRefreshLayout.OnRefreshListener {

    /** The folder a search screen searches, a FolderItem. */
    public static final String EXTRA_FOLDER = "MailFolder";

    /** The mails of a first page; step mode counts its first step from it. */
    private static final int PAGE_COUNT = 20;

    /** The service's parameters that set up the mail account. */
    private static final String[] ACCOUNT_SETTINGS = {
            "mailListGettingType", "mailListAsyncGetSize", "mailListOffsetType", "menuFolderGettingType" };

    /**
     * Created in onCreate by createPresenter; every click handler assumes it is set.
     */
    protected MailListPresenter mPresenter;
    protected ServiceItem mService;
    protected FolderItem mFolder;
    /**
     * Empty until the first onGetListMail, then replaced wholesale by each list the presenter
     * delivers.
     */
    private List<Mail> mMails = Collections.emptyList();
    /**
     * While true, rows show checkboxes, a tap toggles selection and the bulk bar is visible.
     */
    private boolean mBulkMode;
    /** Whether the folder menu picks the destination of a move. */
    private boolean mMoving;
    /**
     * The folder whose children the dialog lists; null lists the top level. Each opening of the
     * menu resets it.
     */
    private FolderItem mExpanded;
    private final MailAdapter mAdapter = new MailAdapter();
    private SwipeRefreshLayout mRefresh;
    /**
     * Disabled when tapped and re-enabled by endLoadMore, so one load runs at a time.
     */
    private View mLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_list);
        // The service must be in the intent, because registerAccount, the menu tree and the
        // presenter all read it.
        mService = (ServiceItem) getIntent().getSerializableExtra(TopActivity.EXTRA_SERVICE);
        registerAccount();
        // Sets the singleton from which use cases such as RespondMeetingUseCase read their action
        // URL.
        MenuTreeSettings.getInstance().setMenuTree(mService.getProviderNo(), mService.getUri());
        mRefresh = findViewById(R.id.MailList_Refresh);
        mRefresh.setOnRefreshListener(this);
        RecyclerView list = findViewById(R.id.MailList_List);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mLoadMore = findViewById(R.id.MailList_LoadMore);
        mLoadMore.setOnClickListener(v -> loadMore());
        findViewById(R.id.MailList_Reload).setOnClickListener(v -> onRefresh());
        findViewById(R.id.MailList_Folders).setOnClickListener(v -> openFolderMenu(false));
        findViewById(R.id.MailList_Search).setOnClickListener(v -> search());
        // The toggle only shows or hides the checkboxes. Clearing the selection is done by
        // closeBulkMode.
        findViewById(R.id.MailList_Select).setOnClickListener(v -> {
            mBulkMode = !mBulkMode;
            findViewById(R.id.MailList_BulkBar).setVisibility(mBulkMode ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        });
        // The selection is read when the button is tapped, so it holds the mails checked at that
        // moment.
        findViewById(R.id.MailList_Read).setOnClickListener(v -> mPresenter.updateMailReadStatus(getSelectedMails(), true));
        findViewById(R.id.MailList_Unread).setOnClickListener(v -> mPresenter.updateMailReadStatus(getSelectedMails(), false));
        findViewById(R.id.MailList_Delete).setOnClickListener(v -> mPresenter.deleteMail(getSelectedMails()));
        // The pick in the dialog becomes the move's destination instead of a folder to open.
        findViewById(R.id.MailList_Move).setOnClickListener(v -> openFolderMenu(true));

        // The presenter is set up after the views exist, because its callbacks touch mLoadMore,
        // mRefresh and the list. Its settings come before attachView and onPresenterCreated, and
        // start() comes last because it sends the first request.
        mPresenter = createPresenter();
        mPresenter.setActionUrl(mService.getUri());
        mPresenter.setProviderNo(mService.getProviderNo());
        // Sets the page size to 20 mails.
        mPresenter.setCount(PAGE_COUNT);
        mPresenter.setPage(MailListPresenter.STARTING_PAGE);
        mPresenter.setTimeZoneId(DateUtils.getDefaultTimeZone());
        mPresenter.attachView(this);
        mPresenter.onPresenterCreated();
        start();
    }

    /** The presenter of the screen, with what it uses injected. */
    protected MailListPresenter createPresenter() {
        return MailModule.provideMailListPresenter();
    }

    /** Opens the first folder of the menu. */
    protected void start() {
        mPresenter.doGetMenuTree();
    }

    /** Opens the search screen on the folder shown. */
    protected void search() {
        startActivity(new Intent(this, MailSearchActivity.class).putExtra(TopActivity.EXTRA_SERVICE, mService)
                .putExtra(EXTRA_FOLDER, mFolder));
    }

    /** Loads the mails after those shown, in the way the account pages its lists. */
    protected void loadMore() {
        // Re-enabled by endLoadMore when the presenter finishes.
        mLoadMore.setEnabled(false);
        // Providers that page by message ID load after the last mail shown. Otherwise the
        // presenter's step mode or plain page numbers decide.
        if (MailSupportUtils.isSupportMailMessageIdAsOffset(mService.getProviderNo(), mApplication)) {
            mPresenter.doAutoLoadingMore();
        } else if (mPresenter.isGetMailByStep()) {
            mPresenter.doGetMailByStep();
        } else {
            mPresenter.getMailByPage(MailListPresenter.NEXT_PAGE);
        }
    }

    /**
     * The service's parameters become the settings of the mail account, which the paging and the
     * folder menus read.
     */
    private void registerAccount() {
        // Each key the service has becomes one property. Its single value is also listed as a
        // value item with the flag true.
        ServiceAccount account = new ServiceAccount(mService.getProviderNo());
        for (String key : ACCOUNT_SETTINGS) {
            String value = mService.getParam(key);
            if (value != null) {
                PropertyItem property = new PropertyItem(key, value);
                property.getValueList().add(new PropertyItem.PropertyValueItem(value, true));
                account.getList().add(property);
            }
        }
        List<ServiceAccount> accounts = new ArrayList<ServiceAccount>();
        for (ServiceAccount other : mApplication.getAccountList()) {
            // Drops any account with the same provider number. For example, accounts 3 and 5 plus
            // a new account for 5 give the list [3, new 5].
            if (other.getProviderNo() != account.getProviderNo()) {
                accounts.add(other);
            }
        }
        accounts.add(account);
        // The service list is passed back unchanged, and only the accounts are replaced.
        mApplication.setServiceList(mApplication.getServiceList(), accounts);
    }

    /** Lists the folder; its drafts come from Draft.do. */
    protected void setFolder(FolderItem folder) {
        mFolder = folder;
        setTitle(folder.getName());
        mPresenter.setFolderItem(folder);
        mPresenter.setFolderId(folder.getFolderId());
        mPresenter.setFolderType(folder.getFolderType());
        // A draft folder sends its requests to Draft.do. Every other folder uses the service's
        // URI, which also becomes the detail screen's action URL.
        mPresenter.setActionUrl(folder.getFolderType() == FolderType.DRAFT ? "Draft.do" : mService.getUri());
    }

    private void openFolder(FolderItem folder) {
        setFolder(folder);
        // The selection belongs to the previous folder's mails, so it is cleared before the new
        // list loads.
        closeBulkMode();
        // Passes false, whereas a pull to refresh passes true for the same folder.
        mPresenter.getFirstListMail(false, getSessionId());
    }

    /** The search the screen shows, or null. */
    protected SearchCondition getSearchCondition() {
        return null;
    }

    private void openFolderMenu(boolean moving) {
        mMoving = moving;
        // Starts the dialog at the top level. The reply comes to onGetMenuTree, which shows the
        // dialog once a folder is open.
        mExpanded = null;
        mPresenter.doGetMenuTree();
    }

    /** The folder menu: a folder with children opens them, the others are picked. */
    private void showFolders(List<FolderItem> folders) {
        final List<FolderItem> items = MailSupportUtils.getFolderMenuItems(folders, mExpanded);
        String[] names = MailSupportUtils.getFolderMenuNames(items, mExpanded);
        new AlertDialog.Builder(this).setTitle(mMoving ? R.string.Mail_Move : R.string.Mail_Folders)
                .setItems(names, (dialog, which) -> {
                    FolderItem folder = items.get(which);
                    // A folder with children drills down, and its children return through
                    // onGetChildFolder into this dialog again. Tapping the already expanded folder
                    // picks it instead of reloading it.
                    if (folder.hasChild() && folder != mExpanded) {
                        mExpanded = folder;
                        mPresenter.getFolderList(folder, getSessionId());
                    } else if (mMoving) {
                        mPresenter.moveMails(folder, getSelectedMails());
                    } else {
                        openFolder(folder);
                    }
                }).show();
    }

    private MailManager getManager() {
        return MailManagerFactory.getInstance().getManager(provideMailManagerKey());
    }

    /**
     * Keeps the order of mMails. With no manager, or no IDs selected, the result is empty.
     */
    private List<Mail> getSelectedMails() {
        List<Mail> selected = new ArrayList<Mail>();
        MailManager manager = getManager();
        for (Mail mail : mMails) {
            if (manager != null && manager.getSelectedItems().contains(mail.getMessageId())) {
                selected.add(mail);
            }
        }
        return selected;
    }

    private void onMailClick(int position) {
        Mail mail = mMails.get(position);
        if (mBulkMode) {
            Set<String> selected = getManager().getSelectedItems();
            // remove returns false when the ID was absent, and the ID is then added. One tap
            // selects a mail and the next tap deselects it.
            if (!selected.remove(mail.getMessageId())) {
                selected.add(mail.getMessageId());
            }
            // Only that row is redrawn. The return keeps the detail screen from opening in bulk
            // mode.
            mAdapter.notifyItemChanged(position);
            return;
        }
        // The manager key and position let the detail screen step through this same list. The
        // action URL carries Draft.do for drafts.
        startActivity(new Intent(this, MailDetailActivity.class).putExtra(TopActivity.EXTRA_SERVICE, mService)
                .putExtra(MailDetailActivity.EXTRA_FOLDER, mFolder)
                .putExtra(MailDetailActivity.EXTRA_ACTION_URL, mPresenter.getActionUrl())
                .putExtra(MailDetailActivity.EXTRA_MANAGER_KEY, provideMailManagerKey())
                .putExtra(MailDetailActivity.EXTRA_POSITION, position)
                .putExtra(MailDetailActivity.EXTRA_CONDITION, getSearchCondition()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail screen may have changed the list.
        mAdapter.notifyDataSetChanged();
    }

    /** After a re-login, the list loads again: the first folder when none had opened. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_RELOGIN belongs to the base activity's re-login flow, which showError starts
        // when sign-in is needed.
        if (requestCode == REQUEST_RELOGIN && resultCode == RESULT_OK) {
            if (mFolder == null) {
                start();
            } else {
                onRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached first, so the presenter does not call back into a screen being
        // destroyed.
        mPresenter.detachView();
        mPresenter.onPresenterDestroy();
        super.onDestroy();
    }

    // ---- SwipeRefreshLayout.OnRefreshListener

    @Override
    public void onRefresh() {
        mPresenter.getFirstListMail(true, getSessionId());
    }

    // ---- MailListContract.View

    @Override
    public void setVisibilityFabReload(boolean isVisible) {
        findViewById(R.id.MailList_Reload).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingProgressBar() {
        showLoading();
    }

    @Override
    public void hideLoadingProgressBar() {
        hideLoading();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getSessionId() {
        return mApplication.getLoginSession();
    }

    @Override
    public boolean isBulkMode() {
        return mBulkMode;
    }

    @Override
    public void updateMailList() {
        mAdapter.notifyDataSetChanged();
    }

    /** Nothing to do: the screen shows no mail beside the list. */
    @Override
    public void updateMailDetails() {
    }

    @Override
    public void notifyMailItemSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyNewItemInserted(int firstItemId, int sectionSize) {
        mAdapter.notifyItemRangeInserted(firstItemId, sectionSize);
    }

    @Override
    public void onGetMenuTree(List<FolderItem> folderList) {
        // At start, mFolder is null and the first folder opens, skipping the dialog. An empty list
        // at start, or any later reply, shows the dialog.
        if (mFolder == null && !folderList.isEmpty()) {
            openFolder(folderList.get(0));
        } else {
            showFolders(folderList);
        }
    }

    @Override
    public void onGetMenuTreeFailed() {
        // Clears move mode, so the next menu opens folders instead of moving mails.
        mMoving = false;
    }

    @Override
    public void onGetMailDraftContentSuccess(Mail mail) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMailBodySuccess(Mail mail) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEnableLoadMore(boolean isLoadMore) {
        mLoadMore.setVisibility(isLoadMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFilteredLoadmoreOutOfTimes() {
        showToastMessage(getString(R.string.Mail_LoadMoreOutOfTimes));
    }

    @Override
    public void onGetServiceActionMail(ServiceActionResult eventPacket) {
        showToastMessage(eventPacket.getText());
    }

    @Override
    public void onDeleteMailSuccess(List<Mail> mails) {
        // The presenter removes the mails from its own list; closeBulkMode then clears the
        // selection and redraws.
        mPresenter.localRemoveMail(mails);
        closeBulkMode();
    }

    @Override
    public void onGetListMailBySearch(List<Mail> mailList, boolean isMore) {
        onGetListMail(mailList);
    }

    @Override
    public void onGetListMail(List<Mail> mailList) {
        // The reference is replaced, not copied, and every row redraws from it.
        mMails = mailList;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveMailsSuccessfully(List<Mail> mails, String folderId) {
        mPresenter.localRemoveMail(mails);
        closeBulkMode();
        showToastMessage(getString(R.string.Mail_Moved, folderId));
    }

    @Override
    public void onBulkReadStatusUpdatedResult(List<Mail> mailList, boolean readStatus, boolean isSuccess) {
        // Each mail passed gets the new status, and closeBulkMode's redraw shows the rows bold or
        // plain.
        for (Mail mail : mailList) {
            mail.setRead(readStatus);
        }
        closeBulkMode();
    }

    @Override
    public void dismissRefreshLayout() {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void showNoInternetConnection() {
        showToastMessage(getString(R.string.Mail_NoConnection));
    }

    @Override
    public void updateMailItems(List<Integer> updatedItemIds) {
        // The values are adapter positions, and each one is redrawn alone.
        for (int position : updatedItemIds) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onGetChildFolder(List<FolderItem> folderList) {
        showFolders(folderList);
    }

    @Override
    public void performFirstItemClick() {
        // In bulk mode this toggles the first mail's selection instead of opening it, as
        // onMailClick does.
        if (!mMails.isEmpty()) {
            onMailClick(0);
        }
    }

    /** The screen selects the mails one by one. */
    @Override
    public boolean isSelectAllMode() {
        return false;
    }

    @Override
    public void closeBulkMode() {
        mBulkMode = false;
        mMoving = false;
        // The manager can be null, so the selection is cleared only when one exists.
        if (getManager() != null) {
            getManager().getSelectedItems().clear();
        }
        findViewById(R.id.MailList_BulkBar).setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDeleteIconVisible() {
        // Whether delete is offered depends on the presenter's last server response.
        boolean canDelete = MailSupportUtils.serviceCanDelete(mPresenter.getLastRespond());
        findViewById(R.id.MailList_Delete).setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibilityCount(boolean isShow, boolean isEnableCount) {
        findViewById(R.id.MailList_Count).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.MailList_Count).setEnabled(isEnableCount);
    }

    @Override
    public void endLoadMore() {
        mLoadMore.setEnabled(true);
    }

    @Override
    public void detectMailSum(int totalMail) {
        ((TextView) findViewById(R.id.MailList_Count)).setText(getString(R.string.Mail_Count, totalMail));
    }

    @Override
    public void showLoading() {
        findViewById(R.id.MailList_Progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.MailList_Progress).setVisibility(View.GONE);
    }

    @Override
    public void showError(String title, String message, boolean needSignIn) {
        if (needSignIn) {
            // The re-login result comes back through onActivityResult, which reloads the list.
            showReLogin(title, message);
        } else {
            showAlert(title, message);
        }
    }

    @Override
    public void showOAuthError(Integer webProviderNo, String webUrl) {
        showAlert(getString(R.string.Alert_ErrorTitle), getString(R.string.Mail_OAuthRequired));
    }

    /** A row: the subject (bold and blue while unread), the sender and the start of the body. */
    private class MailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(R.layout.mail_list_item, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            row.setOnClickListener(v -> {
                // A row being removed or animated reports NO_POSITION, and a tap on such a row is
                // ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onMailClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Mail mail = mMails.get(position);
            TextView subject = holder.itemView.findViewById(R.id.MailItem_Subject);
            subject.setText(mail.getSubject());
            // An unread mail gets a bold subject in the unread color; a read mail gets a normal
            // black subject.
            subject.setTypeface(null, mail.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            subject.setTextColor(ContextCompat.getColor(MailListActivity.this,
                    mail.isRead() ? R.color.black : R.color.mail_unread));
            ((TextView) holder.itemView.findViewById(R.id.MailItem_From)).setText(mail.getFrom());
            ((TextView) holder.itemView.findViewById(R.id.MailItem_Body)).setText(mail.getBody());
            CheckBox check = holder.itemView.findViewById(R.id.MailItem_Check);
            check.setVisibility(mBulkMode ? View.VISIBLE : View.GONE);
            // The box is checked only in bulk mode and only when the manager's set holds the
            // mail's ID.
            check.setChecked(mBulkMode && getManager().getSelectedItems().contains(mail.getMessageId()));
        }

        @Override
        public int getItemCount() {
            return mMails.size();
        }
    }
}
