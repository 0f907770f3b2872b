/*
 * Shows a chat's root file list and lets the user walk into folders. Each opened folder's response
 * is kept on a stack, so stepping back needs no reload. Root files load once, when the page first
 * becomes visible. Tapping a folder records its id as the expected folder and asks the presenter,
 * and a reply is shown only if it still matches that id. Pull-to-refresh reloads the top folder or
 * the root list, backToListFile steps back one level, and late callbacks after the views are
 * unbound find refreshLayout null and do nothing.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.files.adapter.MstFileAdapter;
import jp.selrerex.msteam.repository.file.FileInfo;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public class MSTFilesFragment extends MSTNewBaseFragment<FilesContract.View, FilesContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<FileInfo>, ChatPagerAdapter.ChatPageListener, FilesContract.View{

    public static final String TAG = "MSTFilesFragment";

    /**
     * Returned from initPresenter and also called directly for every load and cancel.
     */
    @Inject
    MSTFilesPresenter mstTeamsPresenter;

    /**
     * The channel stored under "MST_CHANNEL" is read back in onViewReady. A fragment built without
     * this method has no arguments there.
     */
    public static MSTFilesFragment newInstance(ChatChannel chatChannel) {
        Bundle args = new Bundle();
        args.putSerializable("MST_CHANNEL", chatChannel);
        MSTFilesFragment fragment = new MSTFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(AppResources.ResId.rvMSTFile)
    RecyclerView rvMstFile;

    @BindView(AppResources.ResId.sw_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(AppResources.ResId.tv_no_items)
    TextView tvNoItems;

    /**
     * Root list kept separately so backToListFile can show it again without a request.
     */
    private List<FileInfo> listFiles = new ArrayList<>();

    /**
     * Contents of the folder on screen, refilled from the stack's top entry before each adapter
     * update.
     */
    private List<FileInfo> listFolders = new ArrayList<>();

    private MstFileAdapter mstFileAdapter;

    /**
     * Stack of opened folders with the current folder on top. Empty means the root list is shown.
     */
    private List<FileSearchResponse> listFoldersBack = new ArrayList<>();

    /**
     * Set only on a root success, so after a failure the next time the page becomes visible
     * retries the load.
     */
    private boolean isDataLoaded;

    /**
     * Folder whose reply is awaited or shown. Null at the root, which makes every folder reply
     * fail the match.
     */
    private String idFolderParent;

    private ChatChannel mstChannel;

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_files_chat;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {

        // Needs the arguments from newInstance, and the cast needs the host to be MSTChatActivity.
        mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");
        MSTChatActivity mstChatActivity = (MSTChatActivity) getActivity();

        // The adapter starts empty. Rows arrive only through the success callbacks.
        mstFileAdapter = new MstFileAdapter(new ArrayList<>(), this, getContext(), mstChatActivity.getSelrerexApplication());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMstFile.setLayoutManager(mLayoutManager);
        rvMstFile.setAdapter(mstFileAdapter);
        mstFileAdapter.notifyDataSetChanged();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onGetFilesSuccess(List<FileInfo> listFiles) {
        // Null once the views are unbound, so a reply arriving after that changes nothing.
        if (refreshLayout != null) {
            this.listFiles.clear();
            this.listFiles.addAll(listFiles);

            mstFileAdapter.setFileList(this.listFiles);
            mstFileAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            isDataLoaded = true;
        }

    }

    @Override
    public void onGetFileFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGetFoldersSuccess(FileSearchResponse fileSearchResponse, String idFolderParent, boolean isNextPage) {
        if (refreshLayout == null)
            return;
        // Only apply the response if it belongs to the folder currently shown
        if (idFolderParent.equals(this.idFolderParent) && (isNextPage || !listFoldersBack.isEmpty())) {
            // true means a newly opened folder, which is pushed. false means a refresh of the
            // current folder, which replaces the top entry. A refresh response arriving after the
            // stack was emptied is dropped, so the index is never -1.
            if (isNextPage) listFoldersBack.add(fileSearchResponse);
            else listFoldersBack.set(listFoldersBack.size() - 1, fileSearchResponse);
            // An empty folder shows the no-items text instead of an empty list.
            tvNoItems.setVisibility(fileSearchResponse.getFileList().isEmpty() ? View.VISIBLE : View.GONE);
            listFolders.clear();
            listFolders.addAll(fileSearchResponse.getFileList());
            mstFileAdapter.setFileList(listFolders);
            mstFileAdapter.notifyDataSetChanged();
        }
        // Stops the spinner even when the reply was dropped, so a stale reply still ends the
        // loading state.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetFoldersFailed() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }


    @Override
    public void showChatMode(boolean isChatModel) {

    }

    @Override
    public void setPageVisible(boolean isPageVisible) {
        // Loads the root list lazily on first visibility only. Later reloads come from
        // pull-to-refresh.
        if (isPageVisible && !isDataLoaded)
            callGetFilesData();
    }

    @Override
    public void onRefresh() {
        if (listFoldersBack.size() > 0) {
            // Resets the expected id to the top folder's own id, so the refresh reply passes the
            // match and replaces the top entry.
            idFolderParent = listFoldersBack.get(listFoldersBack.size() - 1).getFolderId();
            callGetFoldersData(false);
        }
        else
            callGetFilesData();
    }

    private void callGetFilesData() {
        // The root request carries no folder id. Its reply goes to onGetFilesSuccess, not the
        // folder callback.
        mstTeamsPresenter.getFilesData(mstChannel.getChatId());
        refreshLayout.setRefreshing(true);
    }

    private void callGetFoldersData(boolean isNextPage) {
        // With no folder id, nothing is requested and the spinner is not started.
        if (!TextUtils.isEmpty(idFolderParent)) {
            mstTeamsPresenter.getFoldersData(mstChannel.getChatId(), idFolderParent, isNextPage);
            refreshLayout.setRefreshing(true);
        }

    }

    @Override
    public void onItemClick(View view, FileInfo mstFileInfo) {
        // Only the type string "folder" counts as a folder. Every other type is opened as a file
        // by the activity.
        if (mstFileInfo.getFileType().equals("folder")) {
            idFolderParent = mstFileInfo.getFileId();
            callGetFoldersData(true);
        } else {
            ((MSTChatActivity) getActivity()).openSpecificFile(mstFileInfo);
        }
    }

    public void backToListFile(){
        // Example: stack [A, B] becomes [A] and shows A from memory. Stack [A] takes the else
        // branch and returns to the root list.
        if (listFoldersBack.size() > 1) {
            // A spinner means a folder load is in flight. It is disposed so the presenter delivers
            // no reply for it.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                mstTeamsPresenter.cancelRequestFolder();
            }

            // Drop the current folder and show the previous one
            listFoldersBack.remove(listFoldersBack.size() - 1);
            FileSearchResponse fileSearchResponse = listFoldersBack.get(listFoldersBack.size() - 1);
            idFolderParent = fileSearchResponse.getParentId();

            listFolders.clear();
            listFolders.addAll(fileSearchResponse.getFileList());

            tvNoItems.setVisibility(listFolders.isEmpty() ? View.VISIBLE : View.GONE);

            mstFileAdapter.setFileList(listFolders);
            mstFileAdapter.notifyDataSetChanged();
        } else {
            // Reached with zero or one entry. The stack is cleared, and the null id makes any
            // pending folder reply fail the match.
            tvNoItems.setVisibility(View.GONE);
            listFoldersBack.clear();
            idFolderParent = null;
            mstFileAdapter.setFileList(listFiles);
            mstFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True while any folder level is open, including the first, which backToListFile then closes
     * back to the root.
     */
    public boolean canGoBackFolder() {
        return listFoldersBack.size() > 0;
    }
}
