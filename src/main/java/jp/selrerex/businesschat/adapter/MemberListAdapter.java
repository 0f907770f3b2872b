/*
 * Adapts a list of users, groups and rooms, and keeps the picks in id-string sets.
 * notifyDataSetChanged rebuilds the shown list from the stored items, dropping the signed-in user
 * or non-users when asked. Positions refer to that filtered list. A check box adds its item to the
 * set for its type, and for a group or room also to the set of whole picks. The addFrom and
 * removeFrom methods record picks of some users of a group or room. Callers read all these sets
 * and maps through the getters.
 */
package jp.selrerex.businesschat.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.businesschat.ProfileOtherActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.ChatListItem;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.chat.resources.R;

/**
 * Lists users, groups and rooms, each with a check box that picks it; a group or a room is picked
 * as a whole, or by some of its users. Tapping a user's name opens the user's profile.
 */
public class MemberListAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private final List<ChatListItem> items = new ArrayList<ChatListItem>();
    /**
     * Rebuilt by notifyDataSetChanged, and the only list the count, items and ids are taken from.
     */
    private final List<ChatListItem> shown = new ArrayList<ChatListItem>();
    /**
     * Keyed by id strings; a linked set keeps pick order and drops duplicates.
     */
    private final Set<String> usersSelected = new LinkedHashSet<String>();
    /**
     * Holds every picked group, whether picked whole or by some users. groupsAllSelected holds
     * only the whole picks.
     */
    private final Set<String> groupsSelected = new LinkedHashSet<String>();
    private final Set<String> roomsSelected = new LinkedHashSet<String>();
    private final Set<String> groupsAllSelected = new LinkedHashSet<String>();
    private final Set<String> roomsAllSelected = new LinkedHashSet<String>();
    /**
     * Maps a group id to the user ids picked from it, replaced on each addFromGroup.
     */
    private final SparseArray<List<String>> usersFromGroups = new SparseArray<List<String>>();
    private final SparseArray<List<String>> usersFromRooms = new SparseArray<List<String>>();
    private boolean nameClickDisabled;
    private boolean withoutMe;
    /**
     * True by default, so groups and rooms are listed until setIsShowAllUser(false).
     */
    private boolean showAllUser = true;
    private boolean showCheckBox;

    /**
     * @param spiceManager the screen's manager, which the pictures are fetched with
     * @param usersSelected users picked already, or null
     * @param groupsSelected groups picked already as a whole, or null
     */
    public MemberListAdapter(SpiceManager spiceManager, Context context, List<? extends ChatListItem> items,
                             Collection<String> usersSelected, Collection<String> groupsSelected, boolean showCheckBox) {
        this.context = context;
        this.showCheckBox = showCheckBox;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setSpiceManager(spiceManager);
        if (usersSelected != null) {
            this.usersSelected.addAll(usersSelected);
        }
        if (groupsSelected != null) {
            // Groups picked already count both as picked and as picked whole.
            this.groupsSelected.addAll(groupsSelected);
            this.groupsAllSelected.addAll(groupsSelected);
        }
        // The given list is copied into items, and the first filtered view is built.
        setData(new ArrayList<ChatListItem>(items), false);
    }

    public void setData(List<ChatListItem> data, boolean isAppend) {
        // Without isAppend the old items are dropped. Either way the shown list is rebuilt.
        if (!isAppend) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        shown.clear();
        for (ChatListItem item : items) {
            // Only a user whose id equals the signed-in user's id counts as "me".
            boolean me = item.type == ChatListItem.TYPE_USER && String.valueOf(item.getId()).equals(UserSession.getUserId());
            // Example: items [me, a group] with withoutMe true and showAllUser false leave nothing
            // shown; with both flags at their defaults, both rows are shown.
            if (!(withoutMe && me) && (showAllUser || item.type == ChatListItem.TYPE_USER)) {
                shown.add(item);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ChatListItem getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.businesschat_member_item, parent, false);
        final ChatListItem item = getItem(position);
        final ChatUser model = (ChatUser) item.getModel();
        CheckBox check = view.findViewById(R.id.member_check);
        check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // The old listener is removed first, so setting the state of a recycled box does not call
        // select for the previous item.
        check.setOnCheckedChangeListener(null);
        // The box is checked when the item's id is in its type's set, so a group picked by only
        // some users also shows as checked.
        check.setChecked(selectionOf(item.type).contains(String.valueOf(item.getId())));
        check.setOnCheckedChangeListener((button, checked) -> select(item, checked));
        imageLoader.displayImage((ImageView) view.findViewById(R.id.member_image), model.getImage(),
                item.user != null ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);
        TextView name = view.findViewById(R.id.member_name);
        name.setText(ErrorUtils.concatDisplayName(model.getFirstName(), " ", model.getLastName()));
        // Only users open a profile, with no email, phone or department, so it shows no details.
        name.setOnClickListener(nameClickDisabled || item.user == null ? null : v -> ProfileOtherActivity.openOtherProfile(
                (Activity) context, item.getId(), model.getImage(), name.getText().toString(), item.user, null, null, null));
        name.setClickable(!nameClickDisabled && item.user != null);
        return view;
    }

    private Set<String> selectionOf(int type) {
        // Any type other than group or room is looked up in the user set.
        return type == ChatListItem.TYPE_GROUP ? groupsSelected : type == ChatListItem.TYPE_ROOM ? roomsSelected : usersSelected;
    }

    private void select(ChatListItem item, boolean checked) {
        String id = String.valueOf(item.getId());
        // Users have no set of whole picks, so this is null for them.
        Set<String> wholes = item.type == ChatListItem.TYPE_GROUP ? groupsAllSelected
                : item.type == ChatListItem.TYPE_ROOM ? roomsAllSelected : null;
        if (checked) {
            // Checking adds the id to both sets, and unchecking removes it from both. It does not
            // touch usersFromGroups or usersFromRooms.
            selectionOf(item.type).add(id);
            if (wholes != null) {
                wholes.add(id);
            }
        } else {
            selectionOf(item.type).remove(id);
            if (wholes != null) {
                wholes.remove(id);
            }
        }
    }

    public Collection<String> getUsersSelected() {
        // The live set is returned, so later picks show up in it.
        return usersSelected;
    }

    public Collection<String> getGroupsSelected() {
        return groupsSelected;
    }

    public Collection<String> getRoomsSelected() {
        return roomsSelected;
    }

    public Collection<String> getGroupsAllSelected() {
        return groupsAllSelected;
    }

    public Collection<String> getRoomsAllSelected() {
        return roomsAllSelected;
    }

    public SparseArray<List<String>> getUsersFromGroups() {
        return usersFromGroups;
    }

    public SparseArray<List<String>> getUsersFromRooms() {
        return usersFromRooms;
    }

    /** Picks some users of a group. */
    public void addFromGroup(int groupId, String[] userIds, boolean refresh) {
        // Earlier users recorded for this group are replaced; the group counts as picked but not
        // as picked whole.
        usersFromGroups.put(groupId, Arrays.asList(userIds));
        groupsSelected.add(String.valueOf(groupId));
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void removeFromGroup(int groupId, boolean refresh) {
        // Clears the partial pick and the group pick. A whole pick in groupsAllSelected stays
        // until removeAllGroup is called.
        usersFromGroups.remove(groupId);
        groupsSelected.remove(String.valueOf(groupId));
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /** The group is no longer picked as a whole. */
    public void removeAllGroup(int groupId) {
        groupsAllSelected.remove(String.valueOf(groupId));
    }

    /** Picks some users of a room. */
    public void addFromRoom(int roomId, String[] userIds, boolean refresh) {
        // Works like addFromGroup: earlier users recorded for this room are replaced, and the room
        // is picked but not whole.
        usersFromRooms.put(roomId, Arrays.asList(userIds));
        roomsSelected.add(String.valueOf(roomId));
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void removeFromRoom(int roomId, boolean refresh) {
        // The room's whole pick stays until removeAllRoom is called.
        usersFromRooms.remove(roomId);
        roomsSelected.remove(String.valueOf(roomId));
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /** The room is no longer picked as a whole. */
    public void removeAllRoom(int roomId) {
        roomsAllSelected.remove(String.valueOf(roomId));
    }

    public void disableNameClick(boolean disable) {
        // Takes effect as rows are redrawn; no refresh is triggered here.
        nameClickDisabled = disable;
    }

    /** Whether the signed-in user's own row is left out. */
    public void setWitoutMe(boolean withoutMe) {
        this.withoutMe = withoutMe;
        // Rebuilds the shown rows at once, so positions can shift.
        notifyDataSetChanged();
    }

    /** Whether groups and rooms are listed besides the users. */
    public void setIsShowAllUser(boolean showAllUser) {
        this.showAllUser = showAllUser;
        // False leaves only user rows; the picks of groups and rooms are kept.
        notifyDataSetChanged();
    }

    public void setCheckBox(boolean showCheckBox) {
        // Refreshes so each row's box shows or hides; the picks are unchanged.
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }
}
