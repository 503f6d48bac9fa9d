/*
 * Binds a list of downloaded files to RecyclerView rows. Each row shows a Glide thumbnail, a play
 * icon for paths containing ".mp4", and share and delete buttons. Sharing launches an ACTION_SEND
 * chooser with a file URI. Deleting is handed to the DeleteListener given at construction. Tapping
 * a row opens V_PagerActivity on every file's path, starting at that row's index. The adapter
 * keeps the caller's list itself rather than a copy, so removals made by the caller must be
 * matched with the adapter's change notifications.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFileAdapter extends RecyclerView.Adapter {
    /**
     * Receives delete taps. It is called without a null check, so it must be set before any delete
     * button is tapped.
     */
    public DeleteListener deleteListener;
    Context context;
    List<File> files;

    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView shareButton;
        ImageView deleteButton;
        ImageView thumbnail;
        ImageView playIcon;

        public FileViewHolder(View view) {
            super(view);
            this.shareButton = (ImageView) view.findViewById(R.id.shareButton);
            this.deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            this.playIcon = (ImageView) view.findViewById(R.id.playIcon);
        }
    }

    /**
     * Implemented by the owner to carry out the deletion, given the row index and the path string
     * the row was bound with.
     */
    public interface DeleteListener {
        void onDelete(int position, String path);
    }

    public DownloadedFileAdapter(Context context, List<File> list, DeleteListener deleteListener) {
        this.context = context;
        this.files = list;
        this.deleteListener = deleteListener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloaded_file, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FileViewHolder) viewHolder, position);
    }

    /**
     * The click handlers use the position passed in here and read the file from the list when the
     * click happens.
     */
    public void bindItem(FileViewHolder fileViewHolder, final int position) {
        com.bumptech.glide.Glide.with(this.context).load(this.files.get(position).getPath())
                .into(fileViewHolder.thumbnail);
        // A case-sensitive substring test on the whole path: "/a/clip.mp4" shows the play icon,
        // while "/a/CLIP.MP4" or "/a/clip.mkv" hides it.
        if (this.files.get(position).getPath().contains(".mp4")) {
            fileViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            fileViewHolder.playIcon.setVisibility(View.GONE);
        }
        fileViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    File file = new File(DownloadedFileAdapter.this.files.get(position).getPath());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Videos as the pager plays them (lowercased .mp4, .mkv, .avi, .mov, .webm); the rest are images.
                    intent.setType(file.getName().toLowerCase().matches(".*\\.(mp4|mkv|avi|mov|webm)") ? "video/*" : "image/*");
                    // The shared text is a store listing link built from this app's package name,
                    // sent alongside the file stream.
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + DownloadedFileAdapter.this.context.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // Lets a file:// URI be handed to other apps without a FileUriExposedException
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DownloadedFileAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Image via"));
                } catch (Exception e) {
                    Toast.makeText(DownloadedFileAdapter.this.context, "Error Sharing!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fileViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete itself, and any update to the list and the adapter, are left to the
                // listener.
                DownloadedFileAdapter.this.deleteListener.onDelete(position, DownloadedFileAdapter.this.files.get(position).getPath());
            }
        });
        fileViewHolder.itemView.setOnClickListener(view -> openInPager(position, view));
    }

    /**
     * Sets the download screen's pagerOpened flag, then passes every file's absolute path and the
     * tapped index under the extra keys that V_PagerActivity reads.
     */
    private void openInPager(int position, View view) {
        V_DownloadViewActivity.pagerOpened = true;
        ArrayList<String> paths = new ArrayList<>();
        // The paths keep the list order, so the row position picks
        // the same file in V_PagerActivity.
        for (File file : this.files) {
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(this.context, V_PagerActivity.class);
        intent.putStringArrayListExtra("file_paths", paths);
        intent.putExtra("postion_download", position);
        this.context.startActivity(intent);
    }
}
