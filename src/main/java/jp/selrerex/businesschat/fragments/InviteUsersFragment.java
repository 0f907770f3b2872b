/*
 * Lists users who can be added to an existing chat, hides people who are already members, and
 * turns the user, group and room selections into one update request. Loading is delegated to the
 * hosting activity through the UserUpdateListener captured in onAttach. Results come back through
 * setData, which filters out current members before the base class shows them. Group and room
 * picker results arrive in onActivityResult and are stored in the adapter. getUpdateUserRequest
 * later reads them back as comma-joined strings.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.ProfileOtherActivity;
import jp.selrerex.businesschat.network.api.requests.UpdateUserRequest;
import jp.selrerex.businesschat.listeners.UserListCallback;
import jp.selrerex.businesschat.listeners.UserUpdateListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.ChatListItem;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.common.resources.R;

public class InviteUsersFragment extends UsersFragment implements AdapterView.OnItemClickListener,
        UserListCallback<ChatListItem> {

    private String groupName;
    private UserUpdateListener onUserUpdateListener;

    /**
     * Joins the groups marked as all-selected with commas and no trailing separator, so ["3","7"]
     * gives "3,7" and an empty set gives "".
     */
    private String getAddAllGroupText() {
        List<String> datas = new ArrayList<>();
        datas.addAll(adapter.getGroupsAllSelected());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            sb.append(datas.get(i));
            if (i != datas.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private String getAddAllRoomText() {

        List<String> datas = new ArrayList<>();
        datas.addAll(adapter.getRoomsAllSelected());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            sb.append(datas.get(i));
            if (i != datas.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Skips selected groups that are also all-selected, so such a group is sent only in the
     * all-groups field. For example, selected [1,2] with all-selected [2] gives "1". The comma
     * goes before each appended item because skipped entries would break an index-based last-item
     * check.
     */
    private String getAddGroupText() {
        List<String> datas = new ArrayList<>();
        datas.addAll(adapter.getGroupsSelected());

        List<String> selectedAlls = new ArrayList<>();
        selectedAlls.addAll(adapter.getGroupsAllSelected());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            if (!selectedAlls.contains(datas.get(i))) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(datas.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Works the same way as getAddGroupText, but for rooms: a room that is also all-selected is
     * left out here.
     */
    private String getAddRoomText() {

        List<String> datas = new ArrayList<>();
        datas.addAll(adapter.getRoomsSelected());

        List<String> selectedAlls = new ArrayList<>();
        selectedAlls.addAll(adapter.getRoomsAllSelected());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            if (!selectedAlls.contains(datas.get(i))) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(datas.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Merges direct selections with users picked through each group and then each room, keeping
     * first-seen order. Duplicates are dropped with a linear contains check, so cost grows
     * quadratically with the number of users.
     */
    private String getAddUserText() {
        List<String> datas = new ArrayList<>();
        datas.addAll(adapter.getUsersSelected());

        SparseArray<List<String>> userGroups = adapter.getUsersFromGroups();
        SparseArray<List<String>> userRooms = adapter.getUsersFromRooms();

        for (int i = 0; i < userGroups.size(); i++) {
            List<String> groupDatas = userGroups.valueAt(i);
            for (String u: groupDatas) {
                if (!datas.contains(u)) {
                    datas.add(u);
                }
            }
        }

        for (int i = 0; i < userRooms.size(); i++) {
            List<String> roomDatas = userRooms.valueAt(i);
            for (String u: roomDatas) {
                if (!datas.contains(u)) {
                    datas.add(u);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            sb.append(datas.get(i));
            if (i != datas.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * getArguments stores the name under "chat_name", and onViewCreated reads it back into
     * groupName with "" as the default.
     */
    public static InviteUsersFragment newInstance(String groupName) {
        InviteUsersFragment fragment = new InviteUsersFragment();
        Bundle args = new Bundle();
        args.putString("chat_name", groupName);
        fragment.setArguments(args);
        return fragment;
    }

    // Drops users that are already members of the chat
    private List<ChatListItem> removeCurrentUsers(List<ChatListItem> users) {
        // Applies only when the host is ManageUsersActivity; any other host gets the list back
        // unchanged.
        if (getActivity() instanceof ManageUsersActivity) {
            List<ChatListItem> currentMembers = ((ManageUsersActivity) getActivity()).getMembers();
            if (currentMembers != null && currentMembers.size() > 0) {
                // Removes items from the passed list in place. The i-- after a removal re-checks
                // the element that shifted into the freed slot. Only type 1 items are compared by
                // getId against members whose user is non-null.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).type == 1) {
                        for (ChatListItem item : currentMembers) {
                            if (item.user != null && item.getId() == users.get(i).getId()) {
                                users.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return users;
    }

    @Override
    protected void updateUserInfor(int startIndex, String keyword, boolean isNew, boolean showLoading) {
        updateUser(startIndex, keyword, isNew, showLoading);
    }

    private void updateUser(int startIndex, String keyword, boolean isNew, boolean showLoading) {
        // If the host does not implement UserUpdateListener, this stays null and every load
        // request is silently ignored.
        if (onUserUpdateListener != null) {
            onUserUpdateListener.getUsers(startIndex, keyword, isNew, showLoading);
        }
    }

    @Override
    protected void updateUserInfor() {
        updateUser(0, null, true, true);
    }

    @Override
    public void pullToRefreshUser() {
        // A refresh continues from the current index with the current search text, as a non-new
        // request with no loading indicator.
        updateUser(mCurrentIndex, mSearchData, false, false);
    }

    @Override
    protected int getCurrentCount(int headerCount) {
        return mainListView.getRefreshableView().getAdapter().getCount() - 2 + headerCount;
    }

    @Override
    public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String chatId) {
        // Arguments must follow the constructor order: users, groups, rooms, all groups, all
        // rooms, chat id, name. groupName is assigned only in onViewCreated, so calling this
        // before that passes null.
        return new UpdateUserRequest(getAddUserText(), getAddGroupText(),
                getAddRoomText(), getAddAllGroupText(), getAddAllRoomText(), chatId, groupName);
    }

    @Override
    public String getMessageForConfirmDialog() {
        return getString(R.string.add_member_confirm_msg);
    }

    @Override
    public void moveToActivityWhenItemClicked(int position) {
        ChatListItem chatListItem = adapter.getItem(position);
        // For item types other than 1, null is passed as the user argument.
        ChatUser user = chatListItem.type == 1 ? (ChatUser) chatListItem.getModel() : null;

        ProfileOtherActivity.openOtherProfile(
                getActivity(),
                chatListItem.getId(),
                ((ChatUser) chatListItem.getModel()).getImage(),
                ErrorUtils.concatDisplayName(((ChatUser) chatListItem.getModel()).getFirstName(), " ", ((ChatUser) chatListItem.getModel()).getLastName()),
                user,
                null,
                null,
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupName = getArguments().getString("chat_name", "");
    }

    @Override
    public void setTotalCount(int totalCount) {
        // Only stores the count given by the caller.
        mTotalCount = totalCount;
    }

    @Override
    public void setData(List<ChatListItem> users, boolean isAppend) {
        super.setData(removeCurrentUsers(users), isAppend);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12: members picked from a group, 13: members picked from a room
        if (requestCode == 12) {
            if (data != null) {
                String[] userIds = data.getStringArrayExtra("user_ids");
                String groupId = data.getStringExtra("group_id");
                // A non-empty id array records those users for the group. A missing or empty array
                // clears the group's picked users instead. In both cases removeAllGroup runs for
                // that group afterwards. Integer.parseInt throws NumberFormatException if
                // "group_id" is absent or not numeric.
                if (userIds != null && userIds.length >= 1) {
                    adapter.addFromGroup(Integer.parseInt(groupId), userIds, true);
                } else {
                    adapter.removeFromGroup(Integer.parseInt(groupId), false);
                }
                adapter.removeAllGroup(Integer.parseInt(groupId));

            }
        } else if (requestCode == 13) {
            if (data != null) {
                String[] userIds = data.getStringArrayExtra("user_ids");
                String roomId = data.getStringExtra("room_id");
                // Handles rooms the same way as the group branch above, reading "room_id" instead
                // of "group_id".
                if (userIds != null && userIds.length >= 1) {
                    adapter.addFromRoom(Integer.parseInt(roomId), userIds, true);
                } else {
                    adapter.removeFromRoom(Integer.parseInt(roomId), false);
                }
                adapter.removeAllRoom(Integer.parseInt(roomId));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Logs and leaves the listener null rather than throwing, so the fragment still attaches
        // to a host that does not implement UserUpdateListener.
        if (!(context instanceof UserUpdateListener)) {
            Log.d("UsersFragment", "Listener is not Implementation.");
        } else {
            onUserUpdateListener = (UserUpdateListener) context;
        }
    }
}
