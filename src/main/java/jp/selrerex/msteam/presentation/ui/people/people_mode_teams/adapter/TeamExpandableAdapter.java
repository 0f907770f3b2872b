package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.msteam.presentation.base.GroupAvatarChildFactory;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.resources.app.AppResources;

/**
 * Extend {@link android.widget.BaseExpandableListAdapter}
 * Adapter of teams and the users inside them
 */

public class TeamExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied. Changes the caller makes to this list show up here after
     * notifyDataSetChanged.
     */
    private List<MSTChat> mstGroups;
    private Context context;
    private ImageLoader imageLoaderSpice;
    private ItemClickListener itemClickListener;

    /**
     * Construction of adapter
     *
     * @param context             : Context of expandable list
     * @param mstGroups           : List of MST Teams
     * @param imageLoaderSpice    : Image Loader
     * @param itemClickListener : itemClickListener
     */
    public TeamExpandableAdapter(Context context, List<MSTChat> mstGroups, ImageLoader imageLoaderSpice, ItemClickListener itemClickListener) {
        this.context = context;
        this.mstGroups = mstGroups;
        this.imageLoaderSpice = imageLoaderSpice;
        this.itemClickListener = itemClickListener;

    }

    /**
     * Method add list user inside team
     *
     * @param groupPosition   : Position of parent that user tap
     * @param listUserInTeams : List user inside team
     */
    public void addChildForSpecificTeam(int groupPosition, List<ChatUser> listUserInTeams) {
        // A position at or past the end of the list is ignored, so a reply for a team that is no
        // longer in the list does nothing.
        if (groupPosition < mstGroups.size()) {
            // The user list is set before the loaded flag, so a team never reads as loaded without
            // its users. The flag is what the teams screen checks (isLoadded) to skip a repeat
            // fetch.
            mstGroups.get(groupPosition).setUserList(listUserInTeams);
            mstGroups.get(groupPosition).setLoadded(true);
        }
    }

    /**
     * Get specific child
     *
     * @param groupPosition    : Group Position
     * @param childPosition :  Child Position
     * @return ChatUser
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The team's user list must be set before children are asked for. A child position outside
        // that list throws.
        return mstGroups.get(groupPosition).getUserList().get(childPosition);
    }

    /**
     * Method get Child ID
     *
     * @param groupPosition    : Group Position
     * @param childPosition : Child Position
     * @return child position
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position, so ids are not stable across list changes. See
        // hasStableIds.
        return childPosition;
    }

    /**
     * Method init view for child list
     *
     * @param groupPosition    : Group Position
     * @param childPosition    : Child Position
     * @param isLastChild      : Is last Child Position
     * @param view             : View
     * @param viewGroup        : View Group
     * @return view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view,
                             ViewGroup viewGroup) {
        final ChatUser chatUser = (ChatUser) getChild(groupPosition, childPosition);

        // A new row is inflated only when there is no view to reuse. Its view lookups are done
        // once and kept in a holder in the view tag.
        if (view == null) {
            // Init view
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(AppResources.LayoutRes.msteam_people_child, viewGroup, false);
            TextView teamChildName = (TextView) view.findViewById((AppResources.ResId.tv_user_name));
            CircleFallbackLabelImageView ivThumbnail = (CircleFallbackLabelImageView) view.findViewById(AppResources.ResId.iv_user);
            ImageView imgMore = (ImageView) view.findViewById(AppResources.ResId.img_more);
            LinearLayout llContainerUser = (LinearLayout) view.findViewById(AppResources.ResId.ll_container_user);
            view.setTag(new ChildViewHolder(teamChildName, ivThumbnail, imgMore, llContainerUser));
        }

        // This cast assumes every reused view was created by this method with a ChildViewHolder
        // tag.
        final ChildViewHolder holder = (ChildViewHolder) view.getTag();

        ErrorUtils.displayImage(holder.ivThumbnail, imageLoaderSpice, chatUser.getAvatar());
        holder.teamChildName.setText(ErrorUtils.concatDisplayName(chatUser.getFirstName(), " ", chatUser.getLastName()));

        // The style is set on every bind, so a reused row always shows the normal style.
        holder.teamChildName.setTypeface(null, Typeface.NORMAL);
        // Listeners are set again on every bind. Without this, a reused row would report the user
        // and positions of the row it showed before.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getLocationInWindow fills index 0 with x and index 1 with y. An icon drawn at
                // (24, 480) in the window gives y = 480.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                final int y = location[1];
                // The int y widens to the long parameter. itemClickListener is not null-checked,
                // so it must be set in the constructor.
                itemClickListener.moreClick(y, chatUser);

            }
        });

        // The positions are the ones captured at bind time. They go stale if the list changes
        // before the row is bound again.
        holder.llContainerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.itemClick(groupPosition, childPosition);
            }
        });
        return view;
    }

    /**
     * Method return total of child
     *
     * @param groupPosition : Group Position
     * @return total of child
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Calls size() on the team's user list, so that list must be set before the list view asks
        // for children.
        return mstGroups.get(groupPosition).getUserList().size();
    }

    /**
     * Method get group
     *
     * @param groupPosition : group position
     * @return group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mstGroups.get(groupPosition);
    }

    /**
     * Method get group count
     *
     * @return : Group count
     */
    @Override
    public int getGroupCount() {
        return mstGroups.size();
    }

    /**
     * Method get group ID
     *
     * @param groupPosition : group position
     * @return : group position
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Method init view for parent list
     *
     * @param groupPosition : Group Position
     * @param isExpanded    : Is group expanded
     * @param view          : view to reuse
     * @param viewGroup     : parent view group
     * @return View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        MSTChat mstGroup = (MSTChat) getGroup(groupPosition);
        String stringParentName = mstGroup.getChatName();
        // Inflation and the avatar factory setup happen only for new views. Reused views keep the
        // factory they were given here.
        if (view == null) {
            // Init view
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(AppResources.LayoutRes.mst_people_parent, viewGroup, false);

            ImageView ivCollapseExpand = (ImageView) view.findViewById(AppResources.ResId.indicator_parent);
            TextView tvDisPlayName = (TextView) view.findViewById(AppResources.ResId.team_parent_name);
            GroupAvatarLayout ivThumbnail = (GroupAvatarLayout) view.findViewById(AppResources.ResId.team_image);
            ivThumbnail.setAvatarViewAdapter(new GroupAvatarChildFactory(imageLoaderSpice));
            view.setTag(new GroupViewHolder(ivCollapseExpand, ivThumbnail, tvDisPlayName));
        }
        GroupViewHolder holder = (GroupViewHolder) view.getTag();

        // The indicator is set on every bind because a reused view may come from a group in the
        // other state.
        if (isExpanded) {
            holder.ivCollapseExpand.setImageResource(AppResources.ResDrawable.icon_group_indicator_down);
        } else {
            holder.ivCollapseExpand.setImageResource(AppResources.ResDrawable.icon_group_indicator);
        }
        holder.tvDisPlayName.setText(stringParentName);
        // Avatars are replaced and redrawn on every bind, so a reused view never shows the
        // previous team's images.
        holder.ivThumbnail.setAvatars(mstGroup.getChatAvatar(MessageUtils.ChatMode.GROUP, -1));
        holder.ivThumbnail.notifyDataSetChanged();
        return view;
    }

    /**
     * Method check ids are stable or not
     *
     * @return stable ids value
     */
    @Override
    public boolean hasStableIds() {
        // False because group and child ids are plain positions.
        return false;
    }

    /**
     * Method check child is selectable or not
     *
     * @param groupPosition : Group position
     * @param childPosition : child position
     * @return selectable value
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes child rows enabled, so the list delivers its own child-click events
        // as well as the row listeners above.
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs only when the row is inflated.
     */
    private static class GroupViewHolder {
        ImageView ivCollapseExpand;
        GroupAvatarLayout ivThumbnail;
        TextView tvDisPlayName;

        public GroupViewHolder(ImageView ivCollapseExpand, GroupAvatarLayout ivThumbnail, TextView tvDisPlayName) {
            this.ivCollapseExpand = ivCollapseExpand;
            this.ivThumbnail = ivThumbnail;
            this.tvDisPlayName = tvDisPlayName;
        }
    }

    /**
     * Caches the child row's views so findViewById runs only when the row is inflated.
     */
    private static class ChildViewHolder {
        TextView teamChildName;
        CircleFallbackLabelImageView ivThumbnail;
        ImageView imgMore;
        LinearLayout llContainerUser;

        public ChildViewHolder(TextView teamChildName, CircleFallbackLabelImageView ivThumbnail, ImageView imgMore, LinearLayout llContainerUser) {
            this.teamChildName = teamChildName;
            this.ivThumbnail = ivThumbnail;
            this.imgMore = imgMore;
            this.llContainerUser = llContainerUser;
        }
    }

    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setGroupList(List<MSTChat> mstGroups) {
        this.mstGroups = mstGroups;
    }

    /**
     * Receives row taps and taps on the "more" icon of a user row.
     */
    public interface ItemClickListener {

        void itemClick(int groupPosition, int childPosition);

        /**
         * position is the window y coordinate of the tapped icon, not a list position.
         */
        void moreClick(long position, ChatUser chatUser);
    }
}
