package jp.selrerex.businesschat.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.adapter.MemberListAdapter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.ChatListItem;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

/**
 * A list of users, groups and rooms to pick from, loaded a page at a time through the screen, and
 * the update of a chat's members with the ones picked. The list's header names it and its footer
 * loads the next page.
 */
public abstract class UsersFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** The id of the chat whose members change. */
    public static final String ARG_CHAT_ID = "chat_id";

    protected MemberListAdapter adapter;
    protected int mCurrentIndex;
    protected String mSearchData;
    protected int mTotalCount;
    /** The rows of the pages loaded, with those that the list leaves out (the user, current members). */
    private int mLoadedCount;
    protected PullToRefreshListView mainListView;
    protected View txtUsers;
    private View moreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.businesschat_users_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainListView = view.findViewById(R.id.main_list_view);
        txtUsers = getLayoutInflater().inflate(R.layout.businesschat_list_label, mainListView, false);
        ((TextView) txtUsers).setText(R.string.businesschat_users);
        moreView = getLayoutInflater().inflate(R.layout.businesschat_list_label, mainListView, false);
        ((TextView) moreView).setText(R.string.businesschat_more);
        mainListView.getRefreshableView().addHeaderView(txtUsers, null, false);
        mainListView.getRefreshableView().addFooterView(moreView, null, false);
        moreView.setOnClickListener(v -> pullToRefreshUser());
        adapter = new MemberListAdapter(((BaseActivity) getActivity()).spiceManager, getActivity(),
                new ArrayList<ChatListItem>(), null, null, true);
        mainListView.getRefreshableView().setAdapter(adapter);
        mainListView.getRefreshableView().setOnItemClickListener(this);
        mainListView.setOnRefreshListener(() -> {
            mainListView.setRefreshing(false);
            pullToRefreshUser();
        });
        updateUserInfor();
    }

    /** Loads the first page. */
    protected abstract void updateUserInfor();

    protected abstract void updateUserInfor(int start, String keyword, boolean isNew, boolean showLoading);

    /** Loads the next page. */
    public abstract void pullToRefreshUser();

    /** Where the next page starts: the rows of the list plus the count given, of rows left out of it. */
    protected abstract int getCurrentCount(int count);

    /** The update of the chat's members with the ones picked. */
    public abstract BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String chatId);

    public abstract String getMessageForConfirmDialog();

    /** The user tapped the row at that position of the adapter. */
    public void moveToActivityWhenItemClicked(int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        moveToActivityWhenItemClicked(position - mainListView.getRefreshableView().getHeaderViewsCount());
    }

    /** Lists the rows whose name or department holds the keyword. */
    public void search(String keyword) {
        mSearchData = keyword;
        updateUserInfor(0, keyword, true, true);
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    /** The pages loaded, with the one about to be set, hold that many rows from the first. */
    public void setLoadedCount(int loadedCount) {
        mLoadedCount = loadedCount;
    }

    public void setData(List<ChatListItem> items, boolean isAppend) {
        adapter.setData(items, isAppend);
        mCurrentIndex = getCurrentCount(mLoadedCount - adapter.getCount());
        moreView.setVisibility(mCurrentIndex < mTotalCount ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the user to confirm, then sends the update; the screen closes when it is done.
     */
    public void confirmUpdate(final String chatId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getMessageForConfirmDialog())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> update(chatId))
                .show();
    }

    private void update(String chatId) {
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showNetDialog();
        activity.spiceManager.execute(getUpdateUserRequest(chatId), new BaseSpiceListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                activity.dismissNetDialog();
                ErrorUtils.onFailedUniversal(null, activity);
            }

            @Override
            public void onRequestSuccess(Chat chat) {
                super.onRequestSuccess(chat);
                activity.dismissNetDialog();
                if (chat.getCode() == BusinessChatResponse.API_SUCCESS) {
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ErrorUtils.onFailedUniversal(chat.getMessage(), activity, chat.getCode(), false);
                }
            }
        });
    }
}
