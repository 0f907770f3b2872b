/*
 * Fragment that lists chat members so some can be removed, and opens a chat when an entry is
 * tapped. When the superclass asks for the update request, the selected user, group and room ids
 * are each joined into a comma-separated string and passed to RemoveUsersRequest. Loading of
 * members is handed to the host activity through MemberUpdateListener, which is stored in
 * onAttach. The flag set by newInstance decides in onViewCreated whether check boxes and txtUsers
 * are shown.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.listeners.MemberUpdateListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.ChatListItem;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.businesschat.network.requests.chat.RemoveUsersRequest;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.res.R;

public class RemoveUsersFragment extends UsersFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Bundle key under which newInstance stores the flag that onViewCreated reads back.
	 */
	private static final String PROFILE_GROUP = "Profile";

	/**
	 * Stays null when the host context does not implement MemberUpdateListener, which turns every
	 * member load into a no-op.
	 */
	private MemberUpdateListener onMemberUpdateListener;

	public static RemoveUsersFragment newInstance(boolean isProfileGroup) {
		RemoveUsersFragment fragment = new RemoveUsersFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(PROFILE_GROUP, isProfileGroup);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * update member of group
	 * 
	 * @param start
	 */
	private void updateMember(int start, String charSequence, boolean isRemove,
			boolean isIgnoreCurrentRoom) {
		if (onMemberUpdateListener != null)
			onMemberUpdateListener.getMembers(start, charSequence, isRemove,
					isIgnoreCurrentRoom);
	}

	@Override
	protected int getCurrentCount(int count) {
		// Takes the adapter's row count, subtracts 2 and adds the given count; for example, 12
		// rows and a count of 5 give 15.
		return mainListView.getRefreshableView().getAdapter().getCount() - 2 + count;
	}

	@Override
	public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String chatId) {
		return new RemoveUsersRequest(chatId, getSelectedIds(),
				getSelectedGroupIds(), getSelectedRoomIds());
	}

	@Override
	protected void updateUserInfor() {
		// Reloads from mCurrentIndex with no search text, and with both the remove and
		// ignore-current-room flags set to true.
		updateMember(mCurrentIndex, null, true, true);
	}
	
	@Override
	protected void updateUserInfor(int start, String charSequence, boolean isRemove,
			boolean isIgnoreCurrentRoom) {
		updateMember(start, charSequence, isRemove, isIgnoreCurrentRoom);
	}

	@Override
	public void pullToRefreshUser() {
		// Unlike updateUserInfor(), a pull-to-refresh reloads from mCurrentIndex with both flags
		// set to false.
		updateMember(mCurrentIndex, null, false, false);
	}

	@Override
	public String getMessageForConfirmDialog() {
		return getString(R.string.kick_member_confirm_msg);
	}

	@Override
	public void moveToActivityWhenItemClicked(int position) {
		super.moveToActivityWhenItemClicked(position);

		ChatUser chatUser = null;
		ChatListItem userSelected = adapter.getItem(position);

		// A group item opens its chat by id and closes this screen. Returning keeps the user-chat
		// code below from running for it.
		if (userSelected.type == ChatListItem.TYPE_GROUP) {
			ChatActivity.startWithGroupIdFromProfile(getActivity(),
					String.valueOf(userSelected.getId()));
			getActivity().finish();
			return;
		}
		if (userSelected.type == ChatListItem.TYPE_USER) {
			chatUser = (ChatUser) userSelected.getModel();
		}

		// Tapping the signed-in user's own entry does nothing, so no chat with oneself is opened.
		if (chatUser != null
				&& String.valueOf(chatUser.getId()).equals(
						UserSession.getUserId())) {
			return;
		}
		// Starts a one-to-one chat using the user's id, first name and last name, passing false
		// and the ChatUser taken above.
		ChatActivity.startWithUserId(getActivity(), String
				.valueOf(((ChatUser) userSelected.getModel()).getId()), false,
				((ChatUser) userSelected.getModel()).getFirstName(),
				((ChatUser) userSelected.getModel()).getLastName(), chatUser);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the listener only produces a debug log, and the fragment
		// keeps working without member loading.
		if (!(context instanceof MemberUpdateListener))
			Log.d("UsersFragment", "Listener is not Implementation.");
		else
			onMemberUpdateListener = (MemberUpdateListener) context;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter.disableNameClick(true);
		adapter.setWitoutMe(true);
		adapter.setIsShowAllUser(true);

		// When the profile-group flag is true, rows are shown without check boxes and txtUsers is
		// hidden.
		if (getArguments().getBoolean(PROFILE_GROUP)) {
			adapter.setCheckBox(false);
			txtUsers.setVisibility(View.GONE);
		}

	}

	/**
	 * Joins the selected user ids with commas and cuts off the trailing comma, so "3" and "7" give
	 * "3,7". An empty selection gives "".
	 */
	private String getSelectedIds() {
		String ids = "";
		if (adapter.getUsersSelected().size() != 0) {
			StringBuilder idsBuilder = new StringBuilder();
			for (String userIdSelect : adapter.getUsersSelected()) {
				idsBuilder.append(userIdSelect + ",");
			}
			int lastIndex = idsBuilder.length();
			ids = idsBuilder.substring(0, lastIndex - 1);
		}

		return ids;
	}

	/**
	 * Builds the group ids in the same way as getSelectedIds, returning "" when no group is
	 * selected.
	 */
	private String getSelectedGroupIds() {
		String groupIds = "";
		if (adapter.getGroupsSelected().size() != 0) {
			StringBuilder idsBuilder = new StringBuilder();
			for (String groupIdSelect : adapter.getGroupsSelected()) {
				idsBuilder.append(groupIdSelect + ",");
			}
			int lastIndex = idsBuilder.length();
			groupIds = idsBuilder.substring(0, lastIndex - 1);
		}
		return groupIds;
	}

	/**
	 * Builds the room ids in the same way, and the result becomes the last argument of
	 * RemoveUsersRequest.
	 */
	private String getSelectedRoomIds() {
		String roomIds = "";
		if (adapter.getRoomsSelected().size() != 0) {
			StringBuilder idsBuilder = new StringBuilder();
			for (String roomIdSelect : adapter.getRoomsSelected()) {
				idsBuilder.append(roomIdSelect + ",");
			}
			int lastIndex = idsBuilder.length();
			roomIds = idsBuilder.substring(0, lastIndex - 1);
		}
		return roomIds;
	}
}
