/*
 * RecyclerView adapter for a list of videos. It binds each row, starts V_Four_VideoPlayerActivity
 * on a tap, or toggles a checked highlight while PlaybackSession is locked. The more button opens
 * a bottom sheet whose actions write to PlaybackSession, PreferenceHelper or FavoriteStore, show a
 * file-info dialog, or delete the file after a confirmation dialog. Its own list is filled by
 * setVideos and handed to the session as the playlist, so both refer to the same object.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FileUtils;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.BasePlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Four_VideoPlayerActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    Activity activity;

    /**
     * Owned list that setVideos clears and refills in place, so the session playlist that holds
     * this object follows every setVideos call.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * True only for 0 to size-1; with 3 videos, position 2 passes and position 3 fails.
     */
    private boolean isValidPosition(List<VideoItem> videos, int position) {
        if (videos.size() > position && position >= 0)
            return true;
        else return false;
    }

    public VideoAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fills the info dialog from the item. The path, and the last-modified time computed from it,
     * come from getThumbnail; the type field shows getAuthor, the location shows getPath, the
     * title field shows getViews, and the size shows getSize. A transparent window background lets
     * the layout draw its own.
     */
    private void showFileInfoDialog(VideoItem videoObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.vvv_s_file_info, null);

        TextView txtFileName = view.findViewById(R.id.txtFileName);
        txtFileName.setSelected(true);
        txtFileName.setText(videoObject.getTitle());

        TextView txtFilePath = view.findViewById(R.id.txtFilePath);
        txtFilePath.setSelected(true);
        txtFilePath.setText(videoObject.getThumbnail());

        TextView txtFileLastModified = view.findViewById(R.id.txtFileLastModified);
        txtFileLastModified.setText(FileUtils.formatLastModified(videoObject.getThumbnail()));

        TextView txtFileType = view.findViewById(R.id.txtFileType);
        txtFileType.setText(videoObject.getAuthor());

        TextView txtFileLocation = view.findViewById(R.id.txtFileLocation);
        txtFileLocation.setText(videoObject.getPath());

        TextView txtFileTitle = view.findViewById(R.id.txtFileTitle);
        txtFileTitle.setText(videoObject.getViews());

        TextView txtFileSize = view.findViewById(R.id.txtFileSize);
        txtFileSize.setText(videoObject.getSize());

        builder.setView(view);
        Dialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Builds the options sheet for one item, with each row's listener closing over this item and
     * position.
     */
    private void showOptionsSheet(VideoItem video, int position) {
        View sheetView = activity.getLayoutInflater().inflate(R.layout.vvv_s_options, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity,
                R.style.Custom_CN_BottomSheet_ToolTheme);
        bottomSheetDialog.setOnShowListener(dialog -> {
        });
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.BottomSheetAnimationStyle;

        sheetView.findViewById(R.id.llPlayInPopup).setOnClickListener(p1 -> onPlayInPopup(video, bottomSheetDialog, p1)
        );

        sheetView.findViewById(R.id.llEnableBackgroundPlayer).setOnClickListener(p1 -> onEnableBackgroundAudio(video, bottomSheetDialog, p1)
        );

        sheetView.findViewById(R.id.llShare).setOnClickListener(p1 -> onShareVideo(video, bottomSheetDialog, p1)
        );

        LinearLayout addFavorite = sheetView.findViewById(R.id.llPlaylist);
        LinearLayout removeFavorite = sheetView.findViewById(R.id.llRemove);

        // The remove row shows when any favourite has the same title, ignoring case. A null store,
        // like no match, shows the add row instead.
        if (FavoriteStore.getFavorites(activity) != null) {

            int count = 0;
            for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
                if (FavoriteStore.getFavorites(activity).get(i).getTitle().equalsIgnoreCase(video.getTitle())) {
                    count = 1;
                }
            }

            if (count != 0) {

                removeFavorite.setVisibility(View.VISIBLE);
                addFavorite.setVisibility(View.GONE);
            } else {

                removeFavorite.setVisibility(View.GONE);
                addFavorite.setVisibility(View.VISIBLE);
            }
        } else {

            removeFavorite.setVisibility(View.GONE);
            addFavorite.setVisibility(View.VISIBLE);
        }

        addFavorite.setOnClickListener(p1 -> onAddFavorite(bottomSheetDialog, video, p1)
        );

        removeFavorite.setOnClickListener(p1 -> onRemoveFavorite(bottomSheetDialog, video, p1)
        );

        sheetView.findViewById(R.id.llInfo).setOnClickListener(p1 -> onShowInfo(bottomSheetDialog, video, p1)
        );
        // The delete row is hidden, yet its listener is still attached and would open the
        // confirmation if the row became visible.
        sheetView.findViewById(R.id.llDelete).setVisibility(View.GONE);
        sheetView.findViewById(R.id.llDelete).setOnClickListener(p1 -> showDeleteConfirm(bottomSheetDialog, video, position, p1)
        );

        bottomSheetDialog.show();
    }

    /**
     * Removes the row by the position captured at bind time, and only after the file at
     * getThumbnail's path exists and was deleted. A failed delete changes nothing. The host
     * activity then gets the shortened list.
     */
    public void deleteVideoFile(VideoItem video, int position, MaterialDialog dialog, DialogAction which) {
        File file = new File(video.getThumbnail());
        if (file.exists() && file.delete()) {
            videos.remove(position);
            notifyDataSetChanged();

            if (activity instanceof BasePlayerActivity) {
                ((BasePlayerActivity) activity).updateVideoList(videos);
            }
        }
    }

    public void onItemClick(VideoItem video, int position, VideoAdapter.ViewHolder holder, View itemView) {

        // SET REPOSITORY STATE
        PlaybackSession.getInstance().playlistVideos = videos;
        PlaybackSession.getInstance().selectedVideo = video;

        // RESET POSITION
        PlaybackSession.getInstance().position = 0;
        if (!PlaybackSession.getInstance().isLocked) {

            activity.startActivity(new Intent(activity, V_Four_VideoPlayerActivity.class)
                    .putExtra("filePath", videos.get(position).getThumbnail())
                    .putExtra("type_", "download")
                    .putExtra("fileName", "")
                    .putExtra("layout", "ruf")
                    .putExtra("ppos", position));

        } else {

            if (isValidPosition(videos, position)) {
                if (!videos.get(position).isSelected()) {

                    video.setChecked(!video.isChecked());

                    if (video.isChecked()) {
                        // The checked highlight is painted at once here; bindItem repaints it from
                        // the same flag when the row is reused.
                        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.select_item));
                    } else {
                        holder.itemLayout.setBackgroundColor(0);
                    }
                }
            }
        }
        try {
            // Each tap clears the item's selected flag, whichever branch ran.
            video.setSelected(false);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void onMoreClick(VideoItem video, int position, View itemView) {

        showOptionsSheet(video, position);
    }

    public void showDeleteConfirm(BottomSheetDialog bottomSheetDialog, VideoItem positionItem, int position, View p1) {
        // The sheet is dismissed before the confirmation dialog opens, and only the positive
        // button deletes.
        bottomSheetDialog.dismiss();

        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.delete_file))
                .content(activity.getString(R.string.delete_this_file) + " " + positionItem.getTitle() + " ?")
                .positiveText(activity.getString(R.string.delete))
                .negativeText(activity.getString(R.string.cancel))
                .onPositive((dialog, which) -> deleteVideoFile(positionItem, position, dialog, which))
                .onNegative(DismissClickListener.INSTANCE)
                .show();

    }

    public void onPlayInPopup(VideoItem positionItem, BottomSheetDialog bottomSheetDialog, View p1) {

        // The selection and playlist are set before the host opens the popup player, which plays
        // from the session. A host that is not a BasePlayerActivity just gets the sheet closed.
        PlaybackSession.getInstance().selectedVideo = positionItem;
        PlaybackSession.getInstance().playlistVideos = videos;

        if (activity instanceof BasePlayerActivity) {
            ((BasePlayerActivity) activity).showPopupPlayer(activity, true);
        }
        bottomSheetDialog.dismiss();
    }

    public void onEnableBackgroundAudio(VideoItem positionItem, BottomSheetDialog bottomSheetDialog, View p1) {

        // Only stores the background-audio flag and sets the session selection; nothing starts
        // playing here.
        PreferenceHelper.getInstance(activity).setBackgroundAudio(true);
        PlaybackSession.getInstance().playlistVideos = videos;
        PlaybackSession.getInstance().selectedVideo = positionItem;
        bottomSheetDialog.dismiss();
    }

    public void onShareVideo(VideoItem video, BottomSheetDialog bottomSheetDialog, View p1) {

        FileUtils.shareVideo(activity, video);
        bottomSheetDialog.dismiss();
    }

    public void onAddFavorite(BottomSheetDialog bottomSheetDialog, VideoItem positionItem, View p1) {

        bottomSheetDialog.dismiss();
        FavoriteStore.addFavorite(activity, positionItem);
        ToastUtil.showToast(activity, "Added successfully");
    }

    public void onRemoveFavorite(BottomSheetDialog bottomSheetDialog, VideoItem positionItem, View p1) {

        bottomSheetDialog.dismiss();
        // Re-reads the store on every pass and steps i back after a removal, so the entry that
        // moves into slot i is checked too. With titles A, a, B and a target of A, both A and a go
        // and B stays.
        for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {

            if (FavoriteStore.getFavorites(activity).get(i).getTitle().equalsIgnoreCase(positionItem.getTitle())) {
                FavoriteStore.removeFavorite(activity, i--);
            }
        }

        ToastUtil.showToast(activity, "Remove successfully");
    }

    public void onShowInfo(BottomSheetDialog bottomSheetDialog, VideoItem positionItem, View p1) {

        bottomSheetDialog.dismiss();
        showFileInfoDialog(positionItem);
    }

    /**
     * Binds one row. The date line shows getViews and the size line shows getAuthor. The
     * background is set from the checked flag on every bind, so a reused view never keeps another
     * item's highlight. Both click listeners capture this position at bind time.
     */
    public void bindItem(ViewHolder holder, int position) {

        VideoItem video = videos.get(position);

        holder.titleText.setSelected(true);
        holder.titleText.setText(video.getTitle());

        // Glide loads the thumbnail from getThumbnail's path and is tied to the application
        // context rather than the Activity.
        Glide.with(activity.getApplicationContext())
                .load(video.getThumbnail())
                .into(holder.thumbnailView);

        holder.dateText.setText(video.getViews());
        holder.sizeText.setText(video.getAuthor());

        if (video.isChecked()) {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.select_item));
        } else {
            // Colour 0 is fully transparent and clears any previous highlight.
            holder.itemLayout.setBackgroundColor(0);
        }
        holder.itemLayout.setOnClickListener(p1 -> onItemClick(video, position, holder, p1)
        );

        holder.moreButton.setOnClickListener(p1 -> onMoreClick(video, position, p1)
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        View view = LayoutInflater.from(p1.getContext())
                .inflate(R.layout.vvv_adapter_video_list, p1, false);

        return new ViewHolder(view);
    }

    /**
     * Copies the given items into the owned list and redraws every row.
     */
    public void setVideos(List<VideoItem> newVideos) {
        videos.clear();
        videos.addAll(newVideos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Caches the row's views; itemLayout is the row root, which takes the click and the highlight
     * colour, and moreButton is the view with id vvv_delete_file.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleText;
        protected TextView dateText;
        protected TextView sizeText;
        protected ImageView thumbnailView;
        protected ImageView moreButton;
        View itemLayout;

        public ViewHolder(View v) {
            super(v);
            this.itemLayout = v;
            this.titleText = v.findViewById(R.id.txtFileName);
            this.dateText = v.findViewById(R.id.file_last_modified);
            this.sizeText = v.findViewById(R.id.file_size);
            this.thumbnailView = v.findViewById(R.id.thumbImage);
            this.moreButton = v.findViewById(R.id.vvv_delete_file);
        }

    }
}
