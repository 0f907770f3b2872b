/*
 * Shows ChatUser rows with an avatar, a name and a check for the selection flag stored on each
 * ChatUser itself. A tap flips that flag on the user in the current list, rebinds just that row
 * and tells the SearchListener, if one is set, so the screen can update its title. The selection
 * therefore lives in the data the caller handed to setData.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.chat.resources.R;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * The users that a mention can name; a tap selects or unselects one, marked by a check.
 */
public class MentionSearchAdapter extends RecyclerView.Adapter<MentionSearchAdapter.UserViewHolder> {

    /** Told when the selection changed. */
    public interface SearchListener {
        void updateTitle();
    }

    /**
     * Starts empty, so the list has no rows before setData.
     */
    private List<ChatUser> users = new ArrayList<>();
    private SearchListener listener;
    private ImageLoader imageLoader;

    public void setInterface(SearchListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the caller's list itself, so taps change the caller's users. It triggers no redraw:
     * the rows show the new list only after a notify call.
     */
    public void setData(List<ChatUser> users) {
        this.users = users;
    }

    /**
     * Whether the list shown is the selected users rather than all of them; each row shows its own
     * selection either way.
     */
    public void setMode(boolean showSelected) {
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final CircleFallbackLabelImageView avatar;
        final TextView name;
        final ImageView check;

        UserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_user);
            name = view.findViewById(R.id.tv_name);
            check = view.findViewById(R.id.img_status);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_mention_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        ChatUser user = users.get(position);
        ErrorUtils.displayImage(holder.avatar, imageLoader, user.getAvatar());
        holder.name.setText(user.getNameDisplay());
        // INVISIBLE rather than GONE keeps the check's space, so names line up whether a user is
        // selected or not.
        holder.check.setVisibility(user.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because rows can move after binding. NO_POSITION
            // means the row is leaving or not yet laid out, so the tap is dropped.
            int clickedPosition = holder.getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            ChatUser tapped = users.get(clickedPosition);
            tapped.setSelected(!tapped.isSelected());
            notifyItemChanged(clickedPosition);
            if (listener != null) {
                listener.updateTitle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
