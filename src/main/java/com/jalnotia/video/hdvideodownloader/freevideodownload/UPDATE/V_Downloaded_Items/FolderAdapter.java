/*
 * Binds folder entries to RecyclerView rows, each showing the folder name, a "<count> Media" label
 * and a Glide-loaded thumbnail. A row tap reports only the folder's name to the click listener.
 * The options button reports the row index and a File built from the folder's path to the action
 * listener. What opening or acting on a folder means is decided by those listeners.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.io.File;
import java.util.List;

/**
 * Each element of the list must be a model.FolderItem. Both listeners must be set, or a tap throws
 * a NullPointerException.
 */
public class FolderAdapter extends RecyclerView.Adapter {
    public FolderActionListener actionListener;
    private FolderClickListener clickListener;
    /**
     * A raw list that bindItem reads by index and casts. The caller's list is kept rather than
     * copied.
     */
    private List folders;

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView count;
        ImageView optionsButton;
        ImageView thumbnail;
        TextView title;

        public FolderViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.folderTitle);
            this.count = (TextView) view.findViewById(R.id.folderCount);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            // The options button is found through the layout's deleteButton id.
            this.optionsButton = (ImageView) view.findViewById(R.id.deleteButton);
        }
    }

    public interface FolderActionListener {
        void onFolderAction(int position, File folder);
    }

    public interface FolderClickListener {
        void onFolderClick(String folderName);
    }

    public FolderAdapter(List list, FolderClickListener folderClickListener, FolderActionListener folderActionListener) {
        this.folders = list;
        this.clickListener = folderClickListener;
        this.actionListener = folderActionListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FolderViewHolder) viewHolder, position);
    }

    public void bindItem(FolderViewHolder folderViewHolder, final int position) {
        final model.FolderItem folderItem = (model.FolderItem) this.folders.get(position);
        folderViewHolder.title.setText(folderItem.getName());
        // A count of 3 is shown as "3 Media".
        folderViewHolder.count.setText(folderItem.getMediaCount() + " Media");
        // Built once per bind, so each options click on this row hands over the same File.
        final File file = new File(folderItem.getPath());
        com.bumptech.glide.Glide.with(folderViewHolder.itemView.getContext()).load(folderItem.getThumbnailPath()).into(folderViewHolder.thumbnail);
        folderViewHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderAdapter.this.actionListener.onFolderAction(position, file);
            }
        });
        folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the display name, not the path, so the listener must resolve the folder
                // from its name.
                FolderAdapter.this.clickListener.onFolderClick(folderItem.getName());
            }
        });
    }
}
