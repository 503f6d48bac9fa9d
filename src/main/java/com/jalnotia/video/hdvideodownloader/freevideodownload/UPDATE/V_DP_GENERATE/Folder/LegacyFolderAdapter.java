/*
 * Turns a list of LegacyImageFolder objects into cells inflated from the same v_folder_d_light
 * layout used for the newer folder list. Each cell shows the folder name, the image count as a
 * bare number, and a Glide-loaded thumbnail. onCreateViewHolder looks up the views once per cell,
 * and onBindViewHolder delegates to bind. bind fills the views and reports clicks to the
 * OnLegacyFolderClickListener by cell index. Every element of the list must be a
 * LegacyImageFolder, because each one is cast when its row is bound.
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

import model.LegacyImageFolder;

import java.util.ArrayList;

public class LegacyFolderAdapter extends RecyclerView.Adapter<LegacyFolderAdapter.LegacyFolderViewHolder> {

    Context context;
    ArrayList items;
    OnLegacyFolderClickListener listener;


    public LegacyFolderAdapter(Context context, ArrayList items, OnLegacyFolderClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public LegacyFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_folder_d_light, parent, false);

        return new LegacyFolderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LegacyFolderViewHolder holder, int position) {

        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LegacyFolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameView;
        TextView countView;

        public LegacyFolderViewHolder(View itemView) {

            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameView = itemView.findViewById(R.id.nameView);
            countView = itemView.findViewById(R.id.countView);

        }
    }

    /**
     * Each field read casts the same element again; the listener gets the bind-time index and
     * looks it up in its own list, which must match items in order.
     */
    public void bind(LegacyFolderViewHolder holder, int position) {

        holder.nameView.setText(((LegacyImageFolder) items.get(position)).getFolderName());
        // Concatenating with "" makes the count a String such as "7"; a bare int passed to setText
        // would be taken as a string resource id instead.
        holder.countView.setText("" + ((LegacyImageFolder) items.get(position)).getCount());

        Glide.with(context).load(((LegacyImageFolder) items.get(position)).getThumbnailPath()).into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    public interface OnLegacyFolderClickListener {

        void onItemClick(int position);
    }
}
