/*
 * Binds a list of image files into RecyclerView cells. onCreateViewHolder inflates
 * grid_v_item_image and looks up its imageView, and onBindViewHolder casts the holder and hands it
 * to bindImage. bindImage loads the file with Glide and reports taps to the listener as the bound
 * position. The files list is held by reference, so getItemCount follows whatever the caller later
 * adds to or removes from it.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<File> files;
    ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ImageGridAdapter(Context context, ArrayList<File> files, ItemClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_v_item_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public void bindImage(ImageViewHolder holder, int position) {
        // Glide.with is tied to the context passed to the constructor, not to the parent view, and
        // loads the File asynchronously into this cell's ImageView.
        Glide.with(context).load(files.get(position)).into(holder.imageView);
        // A new click listener is set on every bind, so a recycled cell reports the position it
        // was most recently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
