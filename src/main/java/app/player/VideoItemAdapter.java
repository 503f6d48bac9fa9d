/*
 * Shows a general list of videos in a RecyclerView. updateItems inserts blank VideoItem
 * placeholders at each multiple of LayoutConstants.SPAN_INTERVAL, getItemViewType recognises them
 * again from the position, and only type 0 rows are bound. A row tap reports its title to
 * TitleListener. The menu button opens a bottom sheet that checks FavoriteStore by
 * case-insensitive title to offer either adding or removing the favorite, alongside playing,
 * recording the item in PlaybackSession, downloading, details and the item-click callback.
 * Favorite changes touch only the store and show a toast; the rows stay as they are until
 * updateItems runs again.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.BasePlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import utils.VideoUtils;

public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;

    LayoutInflater inflater;
    /**
     * Holds VideoItem entries and placeholders together; after any updateItems call, index 0 is a
     * placeholder, even for an empty list.
     */
    private ArrayList items = new ArrayList<>();
    ItemClickListener itemClickListener;
    private final TitleListener titleListener;

    public VideoItemAdapter(Activity context, TitleListener titleListener) {
        activity = context;
        this.titleListener = titleListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Once updateItems has run with null or an empty list, this returns 1, not 0, because one
     * placeholder remains.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 2 for the first position, 1 for placeholder positions, 0 for video rows
    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 2, matching the placeholder updateItems always puts there; the other
        // multiples of the interval are type 1.
        if (position == 0) {
            return 2;
        }
        return position % LayoutConstants.SPAN_INTERVAL == 0 ? 1 : 0;
    }

    /**
     * Placeholder types skip binding entirely; the ItemViewHolder cast relies on
     * onCreateViewHolder creating that holder only for type 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final VideoItem item = (VideoItem) items.get(position);

            // setSelected(true) is what starts marquee scrolling on a TextView configured for it,
            // so long titles can scroll.
            holder.titleView.setSelected(true);
            holder.titleView.setText(item.getTitle());

            Glide.with(activity.getApplicationContext()).load(item.getThumbnail()).into(holder.thumbnail);
            // durationView gets getViews() and dateView gets getAuthor(), the same getters the
            // details dialog puts in its videosize and time fields.
            holder.durationView.setText(item.getViews());
            holder.dateView.setText(item.getAuthor());

            // Resetting to 0 (transparent) when unchecked matters because holders are reused;
            // without it a recycled row would keep an earlier highlight.
            holder.root.setBackgroundColor(
                    item.isChecked()
                            ? ContextCompat.getColor(activity, R.color.select_item)
                            : 0
            );

            holder.root.setOnClickListener(v -> selectTitle(item, v));

            // The position handed to the sheet is the one captured here, at bind time.
            holder.menuButton.setOnClickListener(v -> openOptions(item, position, v));
        }
    }

    private void showBottomSheet(final VideoItem item, final int position) {
        // A fresh sheet is built per tap, so the favorite check below reflects the store as it
        // stands at that moment.
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_layout_options, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.Custom_CN_BottomSheet_ToolTheme);
        sheetDialog.setOnShowListener(dialog -> {
        });
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setContentView(view);
        // Setting windowAnimations before show() applies the DialogAnimation style to the sheet's
        // window.
        sheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ((LinearLayout) view.findViewById(R.id.playnow)).setOnClickListener(v -> playItem(item, sheetDialog, v));
        ((LinearLayout) view.findViewById(R.id.playnext)).setOnClickListener(v -> playNext(item, sheetDialog, v));
        ((LinearLayout) view.findViewById(R.id.savenow)).setOnClickListener(v -> saveItem(item, sheetDialog, v));

        LinearLayout addToFavorites = view.findViewById(R.id.addlist);
        LinearLayout removeFavorites = view.findViewById(R.id.rem);

        // When the store returns null, the item is treated as not a favorite and only adding is
        // offered.
        if (FavoriteStore.getFavorites(activity) != null) {
            boolean isFavorite = false;

            // Every entry is checked without stopping at the first match, and getFavorites is
            // called again on each pass. A title equal to the item's, case ignored, counts as a
            // match; for example, Clip matches clip.
            for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
                if (((VideoItem) FavoriteStore.getFavorites(activity).get(i))
                        .getTitle().equalsIgnoreCase(item.getTitle())) {
                    isFavorite = true;
                }
            }

            // Exactly one of the two entries ends up visible, so add and remove are never offered
            // together.
            if (isFavorite) {
                removeFavorites.setVisibility(View.VISIBLE);
                addToFavorites.setVisibility(View.GONE);
            } else {
                removeFavorites.setVisibility(View.GONE);
                addToFavorites.setVisibility(View.VISIBLE);
            }
        } else {
            removeFavorites.setVisibility(View.GONE);
            addToFavorites.setVisibility(View.VISIBLE);
        }

        addToFavorites.setOnClickListener(v -> addToList(sheetDialog, item, v));
        removeFavorites.setOnClickListener(v -> removeFromList(sheetDialog, item, v));

        ((LinearLayout) view.findViewById(R.id.details)).setOnClickListener(v -> showDetailsFromSheet(sheetDialog, item, v));
        ((LinearLayout) view.findViewById(R.id.urlopen)).setOnClickListener(v -> notifyItemClicked(sheetDialog, item, v, position));

        sheetDialog.show();
    }

    public void openOptions(VideoItem item, int position, View v) {
        showBottomSheet(item, position);
    }

    /**
     * Puts this item and the adapter's list object itself, placeholders included, into
     * PlaybackSession. It then opens the player only if the host is a BasePlayerActivity; the
     * sheet closes either way.
     */
    public void playItem(VideoItem item, BottomSheetDialog sheetDialog, View v) {
        PlaybackSession.getInstance().selectedVideo = item;
        PlaybackSession.getInstance().playlistVideos = items;

        if (activity instanceof BasePlayerActivity) {
            ((BasePlayerActivity) activity).openPlayer(activity, true);
        }

        sheetDialog.dismiss();
    }

    /**
     * Switches the background-audio preference on and records the item and list in PlaybackSession
     * without opening any player.
     */
    public void playNext(VideoItem item, BottomSheetDialog sheetDialog, View v) {
        PreferenceHelper.getInstance(activity).setBackgroundAudio(true);
        PlaybackSession.getInstance().playlistVideos = items;
        PlaybackSession.getInstance().selectedVideo = item;
        sheetDialog.dismiss();
    }

    /**
     * The download itself is left to VideoUtils; this only forwards the item and closes the sheet.
     */
    public void saveItem(VideoItem item, BottomSheetDialog sheetDialog, View v) {
        VideoUtils.downloadVideo(activity, item);
        sheetDialog.dismiss();
    }

    /**
     * The sheet offers this only when no stored title matches this item's, case aside, and it
     * always ends with the success toast.
     */
    public void addToList(BottomSheetDialog sheetDialog, VideoItem item, View v) {
        sheetDialog.dismiss();
        FavoriteStore.addFavorite(activity, item);
        ToastUtil.showToast(activity, "Added successfully");
    }

    public void showDetailsFromSheet(BottomSheetDialog sheetDialog, VideoItem item, View v) {
        sheetDialog.dismiss();
        showDetails(item);
    }

    /**
     * Deletes all stored favorites with a case-insensitive title match; unlike the favorites list,
     * it leaves this adapter's rows unchanged.
     */
    public void removeFromList(BottomSheetDialog sheetDialog, VideoItem item, View v) {
        sheetDialog.dismiss();

        // getFavorites is called again for each size check and read, so removals already made are
        // seen.
        for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
            if (((VideoItem) FavoriteStore.getFavorites(activity).get(i))
                    .getTitle().equalsIgnoreCase(item.getTitle())) {
                // The post-decrement passes the current i to removeFavorite and then steps back,
                // so the next pass re-reads the same index. With [X, x, Y] and title X, both X and
                // x go before Y is reached.
                FavoriteStore.removeFavorite(activity, i--);
            }
        }

        // The toast appears even if no entry matched.
        ToastUtil.showToast(activity, "Remove successfully");
    }

    /**
     * Dismisses before calling the listener, which may be unset; anything the listener throws is
     * caught and printed rather than reaching the click handler.
     */
    public void notifyItemClicked(BottomSheetDialog sheetDialog, VideoItem item, View v, int position) {
        sheetDialog.dismiss();

        try {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only the title; the TitleListener passed to the constructor must not be null, or
     * this throws.
     */
    public void selectTitle(VideoItem item, View v) {
        titleListener.onTitleSelected(item.getTitle());
    }

    /**
     * Builds a details dialog each time. The link field shows the thumbnail value and host shows
     * the file type VideoUtils derives from it; time, present, videosize and audiosize show
     * author, path, views and size.
     */
    private void showDetails(VideoItem item) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        View dialogView = activity
                .getLayoutInflater()
                .inflate(R.layout.dialog_view_details, null);

        TextView title = dialogView.findViewById(R.id.title);
        title.setSelected(true);
        title.setText(item.getTitle());

        TextView link = dialogView.findViewById(R.id.link);
        link.setSelected(true);
        link.setText(item.getThumbnail());

        ((TextView) dialogView.findViewById(R.id.host))
                .setText(VideoUtils.getFileType(item.getThumbnail()));

        ((TextView) dialogView.findViewById(R.id.time))
                .setText(item.getAuthor());

        ((TextView) dialogView.findViewById(R.id.present))
                .setText(item.getPath());

        ((TextView) dialogView.findViewById(R.id.videosize))
                .setText(item.getViews());

        ((TextView) dialogView.findViewById(R.id.audiosize))
                .setText(item.getSize());

        dialogBuilder.setView(dialogView);

        Dialog dialog = dialogBuilder.create();

        // A transparent window background leaves only the inflated layout visible rather than the
        // theme's dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 alone gets the video row; types 1 and 2 fall through to the inline placeholder
        // layout.
        if (viewType == 0) {
            // A V_RunSearchActivity host always gets video_view_list; other hosts get video_view
            // when PreferenceHelper reports album grid, and video_view_list otherwise. The null
            // parent means the layout root's layout_ attributes are not applied.
            return new ItemViewHolder(
                    activity instanceof V_RunSearchActivity
                            ? LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null)
                            : PreferenceHelper.getInstance(activity).isAlbumGrid()
                            ? LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view, null)
                            : LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null)
            );
        }

        // Inflated with the parent and attachToRoot false, so its layout params come from the
        // parent while RecyclerView adds it.
        return new FallbackViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_view_inlineitem, parent, false)
        );
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Caches the row's child views at creation, so binding only sets values.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View root;
        protected TextView durationView;
        protected TextView dateView;
        protected TextView titleView;
        protected ImageView thumbnail;
        protected ImageView menuButton;

        public ItemViewHolder(View rootView) {
            super(rootView);
            root = rootView;
            durationView = rootView.findViewById(R.id.duration);
            dateView = rootView.findViewById(R.id.date);
            titleView = rootView.findViewById(R.id.title);
            thumbnail = rootView.findViewById(R.id.thumbnail);
            menuButton = rootView.findViewById(R.id.video_mainmenu);
        }
    }

    public class FallbackViewHolder extends RecyclerView.ViewHolder {
        public FallbackViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface TitleListener {
        void onTitleSelected(String titleText);
    }

    /**
     * Refills items in place, so the same list object PlaybackSession may already hold sees the
     * new contents.
     */
    public void updateItems(ArrayList newItems) {
        ArrayList safeItems = newItems != null ? newItems : new ArrayList();
        // params is a separate copy of the incoming list, used by the non-empty branch to refill
        // items.
        ArrayList params = new ArrayList(safeItems);

        int originalSize = safeItems.size();

        // The empty branch still runs the padding loop, so the result is a single placeholder. i =
        // 0 inserts it and the size becomes 1; i = 1 is not a multiple (for an interval of 2 or
        // more), and i = 2 ends the loop.
        if (originalSize == 0) {
            this.items.clear();
            this.items.addAll(safeItems);

            // Insert an empty placeholder item at every SPAN_INTERVAL position
            for (int i = 0; i <= this.items.size(); i++) {
                // Each insertion raises the bound, so a trailing placeholder appears when the size
                // reaches a multiple: with an interval of 3, [A, B] becomes [P, A, B, P]. An
                // interval of 0 throws here, and 1 never lets the loop finish.
                if (i % LayoutConstants.SPAN_INTERVAL == 0) {
                    this.items.add(i, new VideoItem("", "", "", "", "", "", 0, ""));
                }
            }

            // This notifies a range of size 0; the notifyDataSetChanged below is what brings in
            // the placeholder row.
            notifyItemRangeInserted(0, safeItems.size());
        } else {
            this.items.clear();
            this.items.addAll(params);

            // Insert an empty placeholder item at every SPAN_INTERVAL position
            for (int i = 0; i <= this.items.size(); i++) {
                if (i % LayoutConstants.SPAN_INTERVAL == 0) {
                    this.items.add(i, new VideoItem("", "", "", "", "", "", 0, ""));
                }
            }

            // The removed and inserted counts are the unpadded size; the closing
            // notifyDataSetChanged requests a full rebind regardless.
            notifyItemRangeRemoved(0, originalSize);
            notifyItemRangeInserted(0, safeItems.size());
        }

        notifyDataSetChanged();
    }
}
