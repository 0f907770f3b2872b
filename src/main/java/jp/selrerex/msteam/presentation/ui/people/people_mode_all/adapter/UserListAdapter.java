/*
 * Shows a filterable list of chat users in a RecyclerView and forwards taps to an
 * OnItemClickListener. Each row has an avatar, a display name and a "more" icon. Two list fields
 * are kept: userList holds every user and displayList holds what is shown. The constructor and
 * setUserList point both fields at the same list, and the filter builds a new displayList from
 * userList by display name, then publishes it. Binding, item count and click handling all read
 * displayList, so they follow the latest filter result.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.resources.app.AppResources;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.ChatUser;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements Filterable {

    /**
     * Full source list that filtering always starts from, so one filter never narrows the next.
     */
    private List<ChatUser> userList;
    /**
     * Rows currently shown; this is the same object as userList until a non-empty filter is
     * published.
     */
    private List<ChatUser> displayList;
    /**
     * Passed to ErrorUtils.displayImage on every bind; it stays null until setImageLoaderSpice is
     * called.
     */
    private ImageLoader imageLoaderSpice;
    private OnItemClickListener iOnItemClick;

    public interface OnItemClickListener {
        void onClickItem(ChatUser mstUser);
        /**
         * y is the window y coordinate, in pixels, of the tapped "more" icon, so the listener can
         * place something next to that row.
         */
        void onClickMore(float y,ChatUser mstUser);
    }

    public UserListAdapter(List<ChatUser> userList, OnItemClickListener listener) {
        this.userList = userList;
        this.displayList = userList;
        this.iOnItemClick = listener;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private CircleFallbackLabelImageView imgUser;
        private TextView userName;
        private LinearLayout ln_container;
        private ImageView imgMore;

        public UserViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(AppResources.ResId.iv_user);
            userName = itemView.findViewById(AppResources.ResId.user_name);
            ln_container = itemView.findViewById(AppResources.ResId.ln_container);
            imgMore = itemView.findViewById(AppResources.ResId.img_more);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                List<ChatUser> filterList = new ArrayList<>();
                if (StringUtil.isEmpty(filterString)){
                    filterList = userList;
                }else {
                    for (ChatUser user : userList) {
                        if (getDisplayName(user).toLowerCase().contains(filterString)) {
                            filterList.add(user);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; after this, getItemCount and binding use the new list.
                displayList = (List<ChatUser>)results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        ChatUser chatUser = displayList.get(position);
        ErrorUtils.displayImage(holder.imgUser,imageLoaderSpice,chatUser.getAvatar());
        holder.userName.setText(getDisplayName(chatUser));
        holder.ln_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind, because rows
                // can move after binding. NO_POSITION means the row is being removed or laid out,
                // so the tap is dropped.
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                iOnItemClick.onClickItem(displayList.get(clickedPosition));
            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationInWindow fills {x, y}; only y is passed on.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int y = location[1];
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                iOnItemClick.onClickMore(y,displayList.get(clickedPosition));
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.mst_people_view_item, parent, false);
        return new UserViewHolder(itemView);
    }

    public void setImageLoaderSpice(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    /**
     * Replaces both lists and drops any active filter result; it does not notify the RecyclerView
     * itself.
     */
    public void setUserList(List<ChatUser> userList) {
        this.userList = userList;
        this.displayList = userList;
    }

    /**
     * Used for both the row text and filter matching, so the filter tests exactly the name the
     * user sees.
     */
    private String getDisplayName(ChatUser mstUser) {
        return ErrorUtils.concatDisplayName(mstUser.getFirstName(), " ", mstUser.getLastName());
    }
}
