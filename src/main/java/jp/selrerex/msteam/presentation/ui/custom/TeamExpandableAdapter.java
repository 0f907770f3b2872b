/*
 * Backs an expandable list in which each group is a team chat (MSTChat) and each child is one of
 * that team's channels (ChatChannel). Group rows show the team name, a thumbnail fetched through
 * the ImageLoader and an indicator whose activated state follows expansion. Child rows show only
 * the channel name. Channel lists are attached to a team after construction through
 * addChildForSpecificTeam, which also marks the team as loaded. Both row kinds are recycled
 * through holder objects kept in the row's tag.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;

public class TeamExpandableAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<MSTChat> groupList;
        /**
         * Obtained in the constructor and given the caller's SpiceManager; used on every group
         * bind to fill the team thumbnail.
         */
        private ImageLoader imageLoaderSpice;

        public TeamExpandableAdapter(Context context, List<MSTChat> groupList, SpiceManager spiceManager) {
            this.context = context;
            this.groupList = groupList;
            imageLoaderSpice = ImageLoader.getInstance(context);
            imageLoaderSpice.setSpiceManager(spiceManager);
        }

        /**
         * Stores the channels on the team at index and sets its loaded flag. An index at or past
         * the list size is ignored without error, while a negative index reaches List.get and
         * throws IndexOutOfBoundsException.
         */
        public void addChildForSpecificTeam(int index, List<ChatChannel> childList) {
            if (index < groupList.size()) {
                groupList.get(index).setChannelList(childList);
                groupList.get(index).setLoadded(true);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<ChatChannel> childList = groupList.get(groupPosition).getChannelList();
            return childList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; because hasStableIds returns false, the list does not rely
            // on them across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChatChannel child = (ChatChannel) this.getChild(groupPosition, childPosition);

            View row = convertView;
            ChildViewHolder holder;
            // Inflation and findViewById run only for a fresh row; a recycled convertView reuses
            // the holder saved in its tag.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout_ attributes on the row's root are
                // not applied from a parent.
                row = inflater.inflate(AppResources.LayoutRes.mst_team_child, null);

                TextView channelName = (TextView) row.findViewById(AppResources.ResId.team_child_name);

                holder = new ChildViewHolder(channelName);
                row.setTag(holder);
            } else {
                holder = (ChildViewHolder) row.getTag();
            }

            holder.teamChildName.setText(child.getChannelName());
            return row;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<ChatChannel> childList = groupList.get(groupPosition).getChannelList();
            // Reads the size straight from the team's channel list, so any team that can be
            // expanded must already have a list, for example one set by addChildForSpecificTeam.
            return childList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View row = convertView;
            GroupViewHolder holder;
            MSTChat group = (MSTChat) this.getGroup(groupPosition);
            String teamName = group.getChatName();

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(AppResources.LayoutRes.mst_team_parent, null);

                ImageView indicatorParent = (ImageView) row.findViewById(AppResources.ResId.indicator_parent);
                TextView teamParentName = (TextView) row.findViewById(AppResources.ResId.team_parent_name);
                ImageView teamImage = (ImageView) row.findViewById(AppResources.ResId.team_image);

                holder = new GroupViewHolder(indicatorParent, teamParentName, teamImage);
                row.setTag(holder);
            } else {
                holder = (GroupViewHolder) row.getTag();
            }

            // Activated state mirrors isExpanded so a state-based drawable on the indicator can
            // switch between open and closed.
            holder.indicatorParent.setActivated(isExpanded);
            // Requested on every bind, including recycled rows, so a reused row is repointed at
            // this team's thumbnail with DEFAULT_GROUP_IMAGE passed as the default.
            imageLoaderSpice.displayImage(holder.teamImage, group.getImageThumb(), ImageLoader.DEFAULT_GROUP_IMAGE);
            holder.teamParentName.setText(teamName);

            return row;
        }

        @Override
        public boolean hasStableIds() {
            // False because ids are positions, which shift whenever groupList changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the three group-row views so getGroupView looks them up once per inflated row.
         */
        private class GroupViewHolder {
            ImageView indicatorParent;
            TextView teamParentName;
            ImageView teamImage;
            public GroupViewHolder(ImageView indicatorIcon, TextView sectionName, ImageView teamImage) {
                this.indicatorParent = indicatorIcon;
                this.teamParentName = sectionName;
                this.teamImage = teamImage;
            }
        }

        private class ChildViewHolder {
            TextView teamChildName;

            public ChildViewHolder(TextView teamChildName) {
                this.teamChildName = teamChildName;
            }
        }
    }
