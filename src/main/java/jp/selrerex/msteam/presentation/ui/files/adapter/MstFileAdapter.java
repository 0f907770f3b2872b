/*
 * Shows a list of FileInfo entries in a RecyclerView, one item_mst_file row per entry with a name,
 * an icon and a size/modified description. Row taps go to the supplied ItemClickListener along
 * with the tapped entry. The adapter holds the list by reference. getFileList and setFileList
 * expose and replace it, and getItemCount and binding always read the current list.
 */
package jp.selrerex.msteam.presentation.ui.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.presentation.ui.utils.FileIconUtils;
import jp.selrerex.msteam.repository.file.FileInfo;

public class MstFileAdapter extends RecyclerView.Adapter<MstFileAdapter.ViewHolder> {
    private List<FileInfo> fileList;
    private Context context;
    private SelrerexApplication application;
    private ItemClickListener<FileInfo> recyclerViewItemClick;

    public MstFileAdapter(List<FileInfo> mData, ItemClickListener<FileInfo> recyclerViewItemClick, Context context, SelrerexApplication application) {
        this.fileList = mData;
        this.recyclerViewItemClick = recyclerViewItemClick;
        this.context = context;
        this.application = application;
    }

    /**
     * Builds '<size>, <modified info>'. ChatHelper formats the byte count and the modified time,
     * and the modify_info string is filled with the modifier and that date.
     */
    private String getDescription(Context context, FileInfo fileInfo) {
        String size = ChatHelper.convertByte(fileInfo.getSize());
        String date = ChatHelper.convertTime(fileInfo.getModifiedTime());
        return size + ", " + context.getString(R.string.modify_info, fileInfo.getModifiedBy(), date);
    }
    /**
     * Folder rows use the same modified info but leave out the size part.
     */
    private String getDescriptionFolder (Context context, FileInfo fileInfo) {
        String date = ChatHelper.convertTime(fileInfo.getModifiedTime());
        return context.getString(R.string.modify_info, fileInfo.getModifiedBy(), date);
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileInfo entity = fileList.get(position);
        String name = entity.getFileName();
        String type = entity.getFileType();
        holder.tvFileName.setText(name);

        // The type string picks the icon and the description. 'package' gets the browser icon,
        // 'folder' gets the folder icon and no size, and 'file' gets an icon chosen by
        // FileIconUtils from the file name and the application.
        if (type.equals("package")) {
            holder.ivThumbnail.setImageResource(R.drawable.mst_browser);
            holder.tvDescription.setText(getDescription(holder.itemView.getContext(), entity));
        } else if (type.equals("folder")) {
            holder.ivThumbnail.setImageResource(R.drawable.ic_folder);
            holder.tvDescription.setText(getDescriptionFolder(holder.itemView.getContext(), entity));
        } else if (type.equals("file")) {
            holder.ivThumbnail.setImageResource(FileIconUtils.geResourceId(name, application));
            holder.tvDescription.setText(getDescription(holder.itemView.getContext(), entity));
        }
        // A new listener is set on each bind, replacing the one from the holder's previous item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a tap
                // after items move still maps to the right entry. NO_POSITION means the holder has
                // no current adapter position, and the tap is ignored.
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                recyclerViewItemClick.onItemClick(v, fileList.get(clickedPosition));
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mst_file, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for the rows to update.
     */
    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    /**
     * Inner, non-static holder whose annotated fields ButterKnife fills from the row layout in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFileName)
        TextView tvFileName;
        @BindView(R.id.tvFileDescription)
        TextView tvDescription;
        @BindView(R.id.ivFileThumbnail)
        ImageView ivThumbnail;
        @BindView(R.id.rvContainer)
        LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
