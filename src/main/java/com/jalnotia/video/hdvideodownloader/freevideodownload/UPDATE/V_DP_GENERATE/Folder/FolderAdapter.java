/*
 * Turns a list of ImageFolder objects into grid cells inflated from v_folder_d_light. Each cell
 * shows the folder name, a count such as "12 Media", and a thumbnail that Glide loads from the
 * folder's thumbnail path. onCreateViewHolder looks up the three child views once per cell.
 * onBindViewHolder hands each cell to bind, which fills those views and sets a click handler. The
 * handler reports the cell index to the OnFolderClickListener given at construction.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.bumptech.glide.Glide;

import model.ImageFolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    Context context;
    /**
     * Raw list kept by reference; bind casts each element to ImageFolder, so anything else in it
     * fails when that row is bound.
     */
    ArrayList items;
    OnFolderClickListener listener;


    public FolderAdapter(Context context, ArrayList items, OnFolderClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_folder_d_light, parent, false);

        return new FolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameView;
        TextView countView;

        public FolderViewHolder(View itemView) {

            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameView = itemView.findViewById(R.id.nameView);
            countView = itemView.findViewById(R.id.countView);

        }
    }

    /**
     * The click handler captures the position passed to this bind call, and the listener resolves
     * it against its own list, so that list must be in the same order as items.
     */
    public void bind(FolderViewHolder holder, int position) {

        holder.nameView.setText(((ImageFolder) items.get(position)).getFolderName());
        // Appending " Media" turns the count into a String, for example 5 becomes "5 Media".
        holder.countView.setText(((ImageFolder) items.get(position)).getCount()+" Media");

        Glide.with(context).load(((ImageFolder) items.get(position)).getThumbnailPath()).into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    public interface OnFolderClickListener {

        void onItemClick(int position);
    }
}
