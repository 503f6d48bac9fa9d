/*
 * Backs a RecyclerView of videos in which placeholder rows are interleaved at every multiple of
 * LayoutConstants.SPAN_INTERVAL. setItems rebuilds the internal list with those placeholders,
 * getItemViewType marks them as non-video rows, and onBindViewHolder fills only real video rows.
 * Tapping a row hands its title to the OnVideoSelectListener, and the more button opens a bottom
 * sheet whose actions play through the shared PlaybackSession, download through VideoUtils, add or
 * remove a FavoriteStore entry, show a details dialog, or forward a delete to the
 * ItemClickListener set by setListener.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.BasePlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;

import java.util.ArrayList;

import utils.VideoUtils;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the title string of a tapped video row, through onItemClick.
     */
    public interface OnVideoSelectListener {
        void onVideoSelected(String videoPath);
    }

    /**
     * Must be non-null, because onItemClick calls it without a check.
     */
    private final OnVideoSelectListener playListener;

    /**
     * Raw list mixing real VideoItems and placeholder VideoItems; its indexes are the adapter
     * positions. setItems refills this same list object, and PlaybackSession is handed this
     * reference, so it sees later changes.
     */
    private ArrayList items = new ArrayList();
    Activity activity;
    /**
     * Optional; while it is null, the delete action does nothing.
     */
    ItemClickListener listener;
    LayoutInflater inflater;

    public VideoListAdapter(Activity activity, OnVideoSelectListener listener) {
        this.activity = activity;
        playListener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views. detail comes from R.id.duration and author from R.id.date, and
     * onBindViewHolder fills them with the views and author strings.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        View container;
        protected ImageView thumbnail;
        protected ImageView moreButton;
        protected TextView title, detail,author;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            detail = itemView.findViewById(R.id.duration);
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.date);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            moreButton = itemView.findViewById(R.id.video_mainmenu);
        }
    }

    /**
     * Used for placeholder rows and for position 0; nothing is ever bound to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Replaces the contents with the given videos, then inserts a placeholder VideoItem at each
     * index that is a multiple of SPAN_INTERVAL. A null argument is treated as an empty list.
     */
    public void setItems(ArrayList items) {
        if (items == null)
            items = new ArrayList();

        // Count of real videos in the argument, before placeholders are added. It is used for the
        // removal notification.
        final int localCheckIndex = items.size();
        // The snapshot is taken before this.items is cleared, so the contents survive even when
        // the argument is this.items itself.
        final ArrayList copyOfItems = new ArrayList(items);

        // Empty input: with an interval above 1, the loop inserts at i = 0, then stops once i
        // passes the new size of 1, leaving a single placeholder.
        if (localCheckIndex == 0) {
            this.items.clear();
            this.items.addAll(items);
            // a placeholder entry goes at every interval position
            for (int i = 0; i <= this.items.size(); i++) {
                if (i % LayoutConstants.SPAN_INTERVAL == 0) {
                    this.items.add(i, new VideoItem("", "", "", "", "", "", 0,""));
                }
            }
            notifyItemRangeInserted(0, items.size());
            notifyDataSetChanged();
            return;
        }
        this.items.clear();
        this.items.addAll(copyOfItems);
        // Each insertion grows the list and the bound is re-read, so placeholders land exactly on
        // multiples of the interval. For an interval of 4 and videos v0..v4: i = 0 gives
        // [P,v0,v1,v2,v3,v4], i = 4 gives [P,v0,v1,v2,P,v3,v4], and the loop ends at i = 8 > 7.
        for (int i2 = 0; i2 <= this.items.size(); i2++) {
            if (i2 % LayoutConstants.SPAN_INTERVAL == 0) {
                this.items.add(i2, new VideoItem("", "", "", "", "", "", 0,""));
            }
        }

        // The removal count is the new input's size, and the insertion count excludes
        // placeholders. The closing notifyDataSetChanged marks every row for rebinding.
        notifyItemRangeRemoved(0, localCheckIndex);
        notifyItemRangeInserted(0, items.size());
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a video row. Types 1 and 2, the placeholders and position 0, share the
        // inline-item layout and a FooterViewHolder.
        if (viewType == 0) {
            View view;
            // A search activity always gets the list layout. Elsewhere, PreferenceHelper's
            // album-grid setting chooses between the grid and list layouts.
            if (activity instanceof V_RunSearchActivity) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null);
                VideoViewHolder holder = new VideoViewHolder(view);
                return holder;
            } else if (PreferenceHelper.getInstance(activity).isAlbumGrid()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view, null);
                VideoViewHolder holder = new VideoViewHolder(view);
                return holder;
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null);
                VideoViewHolder holder = new VideoViewHolder(view);
                return holder;
            }
        } else {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_inlineitem, parent, false);
            FooterViewHolder holder = new FooterViewHolder(footer);
            return holder;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes placeholder rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 2 even though setItems also puts a placeholder there. Other multiples
        // of SPAN_INTERVAL are type 1 and the rest are video rows. This only matches the list
        // while setItems keeps placeholders at exactly those multiples.
        if(position == 0){
            return 2;
        }

        return position % LayoutConstants.SPAN_INTERVAL == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only type 0 rows are bound. The cast relies on onCreateViewHolder creating a
        // VideoViewHolder for that type.
        if (getItemViewType(position) == 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            final VideoItem item = (VideoItem) this.items.get(position);
            viewHolder.title.setSelected(true);
            viewHolder.title.setText(item.getTitle());
            // The thumbnail string is the Glide load source, loaded through the application
            // context.
            Glide.with(activity.getApplicationContext()).load(item.getThumbnail()).into(viewHolder.thumbnail);
            viewHolder.detail.setText(item.getViews());
            viewHolder.author.setText(item.getAuthor());
            // Checked items get the select_item colour; 0 makes the background transparent.
            viewHolder.container.setBackgroundColor(item.isChecked() ? ContextCompat.getColor(activity, R.color.select_item) : 0);

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoListAdapter.this.onItemClick(item, v);
                }
            });


            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index into the placeholder-inclusive list. It is
                    // passed on only to the delete action.
                    VideoListAdapter.this.onMoreClick(item, position, v);
                }
            });

        }
    }


    /**
     * Builds a new bottom sheet for one video on each more-button tap. Every action dismisses the
     * sheet, either before or after doing its work.
     */
    private void showOptionsSheet(VideoItem video, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_layout_options, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Custom_CN_BottomSheet_ToolTheme);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The animation style is written into the window attributes before show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final VideoItem videoItem = video;

        // play
        LinearLayout play = view.findViewById(R.id.playnow);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VideoListAdapter.this.onPlayClick(videoItem, dialog, it);
            }
        });

        LinearLayout playInBackground = view.findViewById(R.id.playnext);
        playInBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VideoListAdapter.this.onPlayInBackgroundClick(videoItem, dialog, it);
            }
        });


        LinearLayout download = view.findViewById(R.id.savenow);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                VideoListAdapter.this.onDownloadClick(videoItem, dialog, it);
            }
        });


        LinearLayout favorite = view.findViewById(R.id.addlist);
        LinearLayout removeFavorite = view.findViewById(R.id.rem);
        // Favorite state is matched by title, ignoring case, not by path. When nothing was ever
        // stored, getFavorites returns null and the add row is shown.
        if (FavoriteStore.getFavorites(activity) != null) {
            boolean isFavorite = false;
            // Each getFavorites call re-reads and re-parses the stored JSON. The loop does not
            // stop at the first match.
            for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
                if (((VideoItem) FavoriteStore.getFavorites(activity).get(i)).getTitle().equalsIgnoreCase(videoItem.getTitle())) {
                    isFavorite = true;
                }
            }
            // Exactly one of the two rows is visible, so add and remove never appear together.
            if (isFavorite) {
                removeFavorite.setVisibility(View.VISIBLE);
                favorite.setVisibility(View.GONE);
            } else {
                removeFavorite.setVisibility(View.GONE);
                favorite.setVisibility(View.VISIBLE);
            }
        } else {
            removeFavorite.setVisibility(View.GONE);
            favorite.setVisibility(View.VISIBLE);
        }
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onAddFavoriteClick(dialog, videoItem, it);
            }
        });

        removeFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onRemoveFavoriteClick(dialog, videoItem, it);
            }
        });


        // details
        LinearLayout details = view.findViewById(R.id.details);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onDetailsClick(dialog, videoItem, it);
            }
        });


        // This urlopen row triggers onDeleteClick, carrying the position given to
        // showOptionsSheet.
        LinearLayout delete = view.findViewById(R.id.urlopen);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onDeleteClick(dialog, videoItem, it, position);
            }
        });

        dialog.show();
    }
    /**
     * Reachable only when a title match exists, because the remove row is hidden otherwise. Every
     * stored favorite with that title, ignoring case, is removed. The list is re-read after each
     * removal, and i-- makes the next pass check the index the following entry shifted into.
     */
    public void onRemoveFavoriteClick(BottomSheetDialog dialog, VideoItem item, View it){
        dialog.dismiss();
        for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
            if (((VideoItem) FavoriteStore.getFavorites(activity).get(i)).getTitle().equalsIgnoreCase(item.getTitle())) {
                FavoriteStore.removeFavorite(activity, i--);
            }
        }
        ToastUtil.showToast(activity, "Remove successfully");
    }

    public void onItemClick(VideoItem item, View v) {
        // Passes the item's title string to the OnVideoSelectListener.
        playListener.onVideoSelected(item.getTitle());
    }


    /**
     * Stores the chosen item and this adapter's own placeholder-inclusive list in the
     * PlaybackSession singleton. The player is opened only when the hosting activity is a
     * BasePlayerActivity, but the sheet is dismissed either way.
     */
    public void onPlayClick(VideoItem item, BottomSheetDialog bottomSheetDialog, View v) {
        PlaybackSession.getInstance().selectedVideo = item;
        PlaybackSession.getInstance().playlistVideos = items;
        if (activity instanceof BasePlayerActivity) {
            ((BasePlayerActivity) activity).showPlayer(activity, true);
        }
        bottomSheetDialog.dismiss();

    }


    public void onMoreClick(VideoItem item, int position, View v) {
        showOptionsSheet(item, position);
    }

    /**
     * Appends without checking for an existing entry. Duplicates are avoided only because the
     * sheet shows the remove row for titles already stored.
     */
    public void onAddFavoriteClick(BottomSheetDialog dialog, VideoItem item, View it){
        dialog.dismiss();
        FavoriteStore.addFavorite(activity, item);
        ToastUtil.showToast(activity, "Added successfully");
    }

    public void onDetailsClick(BottomSheetDialog dialog, VideoItem item, View it){
        dialog.dismiss();
        showDetailsDialog(item);
    }


    /**
     * Forwards the bind-time adapter position, which counts placeholders, to the
     * ItemClickListener. An exception thrown by the listener is printed and swallowed.
     */
    public void onDeleteClick(BottomSheetDialog dialog, VideoItem item, View v, int position){
        dialog.dismiss();
        try {
            if(listener != null){
                    listener.onItemClick(item,position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the background-audio preference and fills PlaybackSession the same way onPlayClick
     * does, but opens no player itself.
     */
    public void onPlayInBackgroundClick(VideoItem item, BottomSheetDialog bottomSheetDialog, View v) {

        PreferenceHelper.getInstance(activity).setBackgroundAudio(true);
        PlaybackSession.getInstance().playlistVideos = items;
        PlaybackSession.getInstance().selectedVideo = item;

        bottomSheetDialog.dismiss();

    }

    public void onDownloadClick(VideoItem item, BottomSheetDialog bottomSheetDialog, View view1) {
        // The download is handled entirely by VideoUtils; the sheet closes after that call
        // returns.
        VideoUtils.downloadVideo(activity, item);
        bottomSheetDialog.dismiss();
    }

    /**
     * The link row shows the thumbnail string, and the file type is derived from that same string.
     */
    private void showDetailsDialog(VideoItem item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_view_details, null);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setSelected(true);
        titleView.setText(item.getTitle());

        TextView fileUrl = view.findViewById(R.id.link);
        fileUrl.setSelected(true);
        fileUrl.setText(item.getThumbnail());

        TextView fileType = view.findViewById(R.id.host);
        fileType.setText(VideoUtils.getFileType(item.getThumbnail()));


        TextView author = view.findViewById(R.id.time);
        author.setText(item.getAuthor());

        // The present row shows the path; below it, videosize shows the views string and audiosize
        // shows size.
        TextView fileName = view.findViewById(R.id.present);
        fileName.setText(item.getPath());

        TextView size = view.findViewById(R.id.videosize);
        size.setText(item.getViews());

        TextView size2 = view.findViewById(R.id.audiosize);
        size2.setText(item.getSize());

        builder.setView(view);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Colour 0 makes the dialog window's own background transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
}
