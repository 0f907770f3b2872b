/*
 * Binds a list of profiles to rows that show a thumbnail or a two-letter placeholder, a name and a
 * click target. The list is held by reference, so the owner edits it and calls
 * notifyDataSetChanged, and getItemCount reads its current size. setImageLoaderSpice must be
 * called before any row is bound. Clicks are forwarded to the OnItemClickListener with the row's
 * profile.
 */
package jp.selrerex.msteam.presentation.ui.more.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.core.app.AppResources;
import jp.selrerex.msteam.repository.UserProfile;

public class MoreAddOnAdapter extends RecyclerView.Adapter<MoreAddOnAdapter.AddOnViewHolder>  {
    private List<UserProfile> mstAddOnList;
    private OnItemClickListener iOnClickItemMore;
    private ImageLoader imageLoaderSpice;

    public MoreAddOnAdapter(List<UserProfile> addOnList, OnItemClickListener iOnClickItemMore) {
        this.mstAddOnList = addOnList;
        this.iOnClickItemMore = iOnClickItemMore;
    }

    @Override
    public int getItemCount() {
        return mstAddOnList.size();
    }

    @Override
    public void onBindViewHolder(AddOnViewHolder holder, int position) {
        // addOn is final so the click listener created below captures the profile of this binding;
        // a recycled holder gets a new listener on each bind.
        final UserProfile addOn = mstAddOnList.get(position);
        String addonImageThumb = addOn.getImageThumb();
        String addonName = addOn.getDisplayName();

        // A null thumbnail and an empty one both fall through to the text placeholder.
        if (addonImageThumb!= null && !addonImageThumb.isEmpty()){
            holder.ivAddon.setVisibility(View.VISIBLE);
            holder.tv_addon_default_thumbnail.setVisibility(View.GONE);
            imageLoaderSpice.displayImage(holder.ivAddon,addonImageThumb, ImageLoader.DEFAULT_USER_IMAGE);
        }else {
            holder.ivAddon.setVisibility(View.GONE);
            holder.tv_addon_default_thumbnail.setVisibility(View.VISIBLE);

            // no thumbnail: show the first two characters on a random background colour
            String nameShow = addonName;
            // For "Sales" the text is "Sa"; names of two characters or fewer, such as "QA", are
            // shown whole.
            if (addonName.length() > 2){
                nameShow = addonName.substring(0, 2);
            }
            holder.tv_addon_default_thumbnail.setText(nameShow);
            // Each channel is (int)(Math.random() * 255.0), which gives 0 to 254, and a new colour
            // is picked on every bind, so the same row can change colour when it scrolls back into
            // view.
            holder.tv_addon_default_thumbnail.setBackgroundColor(Color.rgb((int) (Math.random() * 255.0),
                    (int) (Math.random() * 255.0), (int) (Math.random() * 255.0)));

        }



        holder.addonName.setText(addonName);

        // The listener is set on the container layout, not on the whole item view.
        holder.llContainerAddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnClickItemMore.onItemClick(addOn);
            }
        });

    }

    @Override
    public AddOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                AppResources.LayoutRes.mst_addon_view_item, parent, false);
        return new AddOnViewHolder(rootView);
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets their contents.
     */
    public class AddOnViewHolder extends RecyclerView.ViewHolder  {
        private ImageView ivAddon;
        private TextView addonName;
        private TextView  tv_addon_default_thumbnail;
        private LinearLayout llContainerAddon;

        AddOnViewHolder(View view) {
            super(view);
            ivAddon = (ImageView) view.findViewById(AppResources.ResId.iv_addon);
            addonName = (TextView) view.findViewById(AppResources.ResId.addon_name);
            tv_addon_default_thumbnail = (TextView) view.findViewById(AppResources.ResId.tv_addon_default_thumbnail);
            llContainerAddon = (LinearLayout) view.findViewById(AppResources.ResId.ll_container_addon);
        }
    }

    public void setImageLoaderSpice(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    public interface OnItemClickListener {
        void onItemClick(UserProfile addOn);
    }
}
