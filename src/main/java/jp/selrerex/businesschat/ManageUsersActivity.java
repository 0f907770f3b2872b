/*
 * Opens in one of three modes read from an extra: inviting, removing, or showing a group's
 * members. It sets the buttons for that mode and adds a UsersFragment. The fragment calls back
 * getUsers or getMembers for pages, and those calls run through load and pageListener. When
 * inviting, the chat's current members are fetched before the fragment is added, and that fragment
 * reads them through getMembers(). Department picks and the done button go to the fragment once it
 * exists.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.businesschat.dialogs.DepartmentTreeDialog;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.fragments.InviteUsersFragment;
import jp.selrerex.businesschat.fragments.RemoveUsersFragment;
import jp.selrerex.businesschat.fragments.UsersFragment;
import jp.selrerex.businesschat.listeners.MemberUpdateListener;
import jp.selrerex.businesschat.listeners.UserUpdateListener;
import jp.selrerex.businesschat.models.ChatListItem;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.network.requests.chat.MemberListRequest;
import jp.selrerex.businesschat.network.requests.user.UserSearchRequest;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

/**
 * The members of a chat: users, groups and rooms to invite, members to remove, or the members of a
 * group shown from its profile. It loads the lists for its fragment.
 */
public class ManageUsersActivity extends BaseActivity implements UserUpdateListener, MemberUpdateListener {

    /**
     * Mode values are passed in the "mode" extra; a missing extra counts as MODE_INVITE.
     */
    public static final int MODE_INVITE = 0;
    public static final int MODE_REMOVE = 1;
    public static final int MODE_PROFILE_GROUP = 2;

    private static final String EXTRA_MODE = "mode";

    private String chatId;
    /**
     * Starts empty, so getMembers() returns an empty list until the invite-mode preload succeeds.
     * In the other modes it stays empty.
     */
    private List<ChatListItem> members = new ArrayList<ChatListItem>();
    /**
     * Null until show runs. In invite mode that happens only after the member list loads, so the
     * button handlers check for null.
     */
    private UsersFragment fragment;

    /**
     * Opens the screen for the chat (or the group, in MODE_PROFILE_GROUP); its result is RESULT_OK
     * once the members changed.
     */
    public static void start(Activity activity, String chatId, String chatName, int mode, int requestCode) {
        // The chat id travels under the fragment's own ARG_CHAT_ID key.
        activity.startActivityForResult(new Intent(activity, ManageUsersActivity.class)
                .putExtra(UsersFragment.ARG_CHAT_ID, chatId).putExtra("chat_name", chatName)
                .putExtra(EXTRA_MODE, mode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesschat_manage_users);
        chatId = getIntent().getStringExtra(UsersFragment.ARG_CHAT_ID);
        final int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_INVITE);
        final String chatName = getIntent().getStringExtra("chat_name");
        ((TextView) findViewById(R.id.screenTitle)).setText(mode == MODE_INVITE
                ? getString(R.string.businesschat_add_members) : chatName);
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        // The done button is hidden when showing a group's members, which only lists them.
        findViewById(R.id.manage_done).setVisibility(mode == MODE_PROFILE_GROUP ? View.GONE : View.VISIBLE);
        // confirmUpdate receives the chat id from the intent.
        findViewById(R.id.manage_done).setOnClickListener(v -> {
            if (fragment != null) fragment.confirmUpdate(chatId);
        });
        // The department picker is shown only when inviting; it turns a chosen department's name
        // into a search.
        findViewById(R.id.manage_department).setVisibility(mode == MODE_INVITE ? View.VISIBLE : View.GONE);
        findViewById(R.id.manage_department).setOnClickListener(v -> pickDepartment());
        // The remove and group-profile modes add their fragment at once, with no member preload;
        // the flag tells the fragment which of the two it serves.
        if (mode != MODE_INVITE) {
            show(RemoveUsersFragment.newInstance(mode == MODE_PROFILE_GROUP));
            return;
        }
        // The members are known before the first page of candidates, which leaves them out.
        load(new MemberListRequest(chatId, 0, null), new BaseSpiceListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                // The current members replace the empty list before the invite fragment is
                // created.
                members = response.search_result;
                show(InviteUsersFragment.newInstance(chatName));
            }
        });
    }

    private void show(UsersFragment usersFragment) {
        fragment = usersFragment;
        // The fragment is added rather than replaced, so each call adds one more to the container.
        getSupportFragmentManager().beginTransaction().add(R.id.manage_container, fragment).commit();
    }

    private void pickDepartment() {
        if (fragment == null) return;
        final DepartmentTreeDialog dialog = new DepartmentTreeDialog();
        dialog.setOnDepartmentClickedListener(department -> {
            dialog.dismiss();
            // The department name is used as the search keyword.
            fragment.search(department.name);
        });
        dialog.show(getSupportFragmentManager(), "department");
    }

    /** The chat's members as they were when the screen opened. */
    public List<ChatListItem> getMembers() {
        return members;
    }

    /** The users, groups and rooms that may join the chat: the chat itself is left out. */
    @Override
    public void getUsers(int start, String keyword, boolean isNew, boolean showLoading) {
        // isNew turns into isAppend = false, so a new search replaces the list, while later pages
        // append. The chat itself is always dropped from the results.
        load(new UserSearchRequest(start, keyword), pageListener(start, !isNew, true));
    }

    /** The members of the chat whose name or department holds the text. */
    @Override
    public void getMembers(int start, String text, boolean isRemove, boolean isIgnoreCurrentRoom) {
        // The paging flag is the negation of isRemove, and isIgnoreCurrentRoom controls whether
        // the chat is filtered out.
        load(new MemberListRequest(chatId, start, text), pageListener(start, !isRemove, isIgnoreCurrentRoom));
    }

    /** Hands the page from start to the list, without the chat itself when ignoreCurrentRoom is set. */
    private BaseSpiceListener<SearchResponse> pageListener(final int start, final boolean isAppend,
                                                           final boolean ignoreCurrentRoom) {
        return new BaseSpiceListener<SearchResponse>() {
            @Override
            public void onRequestSuccess(SearchResponse response) {
                fragment.setTotalCount(response.total_count);
                // The loaded count is taken before the chat is removed, so it follows the server's
                // rows. For example, start 20 with 10 results gives 30, even if one of them is the
                // chat.
                fragment.setLoadedCount(start + response.search_result.size());
                for (Iterator<ChatListItem> items = response.search_result.iterator(); items.hasNext(); ) {
                    ChatListItem item = items.next();
                    // Only a group or room whose id equals chatId is removed; a user with the same
                    // number stays.
                    if (ignoreCurrentRoom && item.type != ChatListItem.TYPE_USER
                            && String.valueOf(item.getId()).equals(chatId)) {
                        // The iterator's remove is used so the list can shrink while it is being
                        // walked.
                        items.remove();
                    }
                }
                fragment.setData(response.search_result, isAppend);
            }
        };
    }

    /** Runs the request; a failure or an error code is shown, and the listener hears only success. */
    private void load(BusinessChatSpiceRequest<SearchResponse> request, final BaseSpiceListener<SearchResponse> listener) {
        // The net dialog is dismissed on both outcomes before anything else is done.
        showNetDialog();
        spiceManager.execute(request, new BaseSpiceListener<SearchResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                ErrorUtils.onFailedUniversal(null, ManageUsersActivity.this);
            }

            @Override
            public void onRequestSuccess(SearchResponse response) {
                super.onRequestSuccess(response);
                dismissNetDialog();
                // A response that arrives but carries an error code shows the server's message and
                // never reaches the listener.
                if (response.getCode() == BusinessChatResponse.API_SUCCESS) {
                    listener.onRequestSuccess(response);
                } else {
                    ErrorUtils.onFailedUniversal(response.getMessage(), ManageUsersActivity.this, response.getCode(), false);
                }
            }
        });
    }
}
