/*
 * Lists favorite videos in a RecyclerView and pads the list with blank VideoItem placeholders.
 * updateItems inserts a placeholder at every index that is a multiple of
 * LayoutConstants.SPAN_INTERVAL, and getItemViewType works out those same slots from the position
 * alone, so only type 0 positions are bound as video rows. Tapping a row passes its title to
 * TitleListener. The row's menu button opens a bottom sheet whose actions put the item into
 * PlaybackSession, download it, show a details dialog, or delete matching entries from
 * FavoriteStore and reload the list from the store. An empty update clears the list, calls the
 * RefreshListener and switches FavoritesFragment's static empty view and recycler view.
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

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;

    LayoutInflater inflater;
    /**
     * Raw list holding the stored VideoItem entries plus the blank placeholders updateItems
     * inserts; an index in it is an adapter position.
     */
    private ArrayList items = new ArrayList<>();
    ItemClickListener itemClickListener;
    /**
     * Receives onRefresh(true) when updateItems gets an empty or null list; it may stay null, in
     * which case nothing is called.
     */
    RefreshListener emptyStateListener;
    private final TitleListener titleListener;

    public FavoritesAdapter(Activity context, TitleListener titleListener) {
        activity = context;
        this.titleListener = titleListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Counts the padded list, so placeholders are included: three favorites with an interval of 4
     * give 5.
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 2 for the first position, 1 for placeholder positions, 0 for video rows
    @Override
    public int getItemViewType(int position) {
        // The type comes from the position alone, so it has to follow the same rule as the padding
        // loop in updateItems, or a video row would get a placeholder view and the reverse.
        if (position == 0) {
            return 2;
        }
        return position % LayoutConstants.SPAN_INTERVAL == 0 ? 1 : 0;
    }

    /**
     * Only type 0 positions are bound; placeholder positions keep whatever their layout inflated.
     * The cast to ItemViewHolder holds because onCreateViewHolder builds that holder only for type
     * 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final VideoItem item = (VideoItem) items.get(position);

            // Selecting the title lets it scroll as a marquee if its layout uses marquee
            // ellipsizing.
            holder.titleView.setSelected(true);
            holder.titleView.setText(item.getTitle());

            Glide.with(activity.getApplicationContext()).load(item.getThumbnail()).into(holder.thumbnail);
            // The duration field shows getViews() and the date field shows getAuthor();
            // showDetails reads the same getters.
            holder.durationView.setText(item.getViews());
            holder.dateView.setText(item.getAuthor());

            // Both branches set a color because holders are recycled: without this, a row reused
            // after showing a checked item would keep its highlight. A value of 0 is fully
            // transparent.
            holder.root.setBackgroundColor(
                    item.isChecked()
                            ? ContextCompat.getColor(activity, R.color.select_item)
                            : 0
            );

            holder.root.setOnClickListener(v -> selectTitle(item, v));

            // position is captured at bind time, and this value is what reaches the bottom sheet
            // and, through it, notifyItemClicked.
            holder.menuButton.setOnClickListener(v -> openOptions(item, position, v));
        }
    }

    private void showBottomSheet(final VideoItem item, final int position) {
        // A new sheet is built on each menu tap, and its click handlers keep this item and
        // position for that one showing.
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_layout_options, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.Custom_CN_BottomSheet_ToolTheme);
        sheetDialog.setOnShowListener(dialog -> {
        });
        sheetDialog.setCancelable(true);
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setContentView(view);
        // The window animation style is set on the window attributes before show(), so the sheet
        // enters and leaves with it.
        sheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ((LinearLayout) view.findViewById(R.id.playnow)).setOnClickListener(v -> playItem(item, sheetDialog, v));
        ((LinearLayout) view.findViewById(R.id.playnext)).setOnClickListener(v -> playNext(item, sheetDialog, v));
        ((LinearLayout) view.findViewById(R.id.savenow)).setOnClickListener(v -> saveItem(item, sheetDialog, v));

        // In this adapter the add entry is always hidden and the remove entry always shown,
        // whatever the item.
        LinearLayout addToFavorites = view.findViewById(R.id.addlist);
        addToFavorites.setVisibility(View.GONE);

        LinearLayout removeFavorites = view.findViewById(R.id.rem);
        removeFavorites.setVisibility(View.VISIBLE);
        removeFavorites.setOnClickListener(v -> removeFromList(sheetDialog, item, v));

        ((LinearLayout) view.findViewById(R.id.details)).setOnClickListener(v -> showDetailsFromSheet(sheetDialog, item, v));
        ((LinearLayout) view.findViewById(R.id.urlopen)).setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.urlopen)).setOnClickListener(v -> notifyItemClicked(sheetDialog, item, v, position));

        sheetDialog.show();
    }

    public void openOptions(VideoItem item, int position, View v) {
        showBottomSheet(item, position);
    }

    public void selectTitle(VideoItem item, View v) {
        titleListener.onTitleSelected(item.getTitle());
    }

    /**
     * Stores the item and the adapter's own list object, placeholders included, in
     * PlaybackSession. The player is opened only when the host activity is a BasePlayerActivity;
     * otherwise the sheet just closes.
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
     * Unlike playItem, this opens nothing: it turns on the background-audio preference and records
     * the item and list in PlaybackSession.
     */
    public void playNext(VideoItem item, BottomSheetDialog sheetDialog, View v) {
        PreferenceHelper.getInstance(activity).setBackgroundAudio(true);
        PlaybackSession.getInstance().playlistVideos = items;
        PlaybackSession.getInstance().selectedVideo = item;
        sheetDialog.dismiss();
    }

    /**
     * Hands the item to VideoUtils.downloadVideo and closes the sheet; what the download does is
     * decided there.
     */
    public void saveItem(VideoItem item, BottomSheetDialog sheetDialog, View v) {
        VideoUtils.downloadVideo(activity, item);
        sheetDialog.dismiss();
    }

    public void showDetailsFromSheet(BottomSheetDialog sheetDialog, VideoItem item, View v) {
        sheetDialog.dismiss();
        showDetails(item);
    }

    /**
     * The sheet is dismissed before the listener runs, so it closes even when the listener is
     * unset or throws; exceptions are caught and printed.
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
     * Shows a one-off dialog that reads fields straight from the item. The link field shows the
     * thumbnail value and host shows the file type VideoUtils derives from it; time, present,
     * videosize and audiosize show author, path, views and size.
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

        // A transparent window background leaves only the inflated layout visible instead of the
        // theme's dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Removes every stored favorite whose title matches the item's, ignoring case, so all entries
     * sharing a title go. It then reloads the adapter from the store.
     */
    public void removeFromList(BottomSheetDialog sheetDialog, VideoItem item, View v) {
        sheetDialog.dismiss();

        // The store's size is read again on each pass, so it reflects removals made earlier in the
        // loop.
        for (int i = 0; i < FavoriteStore.getFavorites(activity).size(); i++) {
            if (((VideoItem) FavoriteStore.getFavorites(activity).get(i))
                    .getTitle().equalsIgnoreCase(item.getTitle())) {
                // i-- makes the next pass look at the same index again, so when a removal shifts
                // later entries down, the one now at i is not skipped. For example, with titles
                // [A, a, B] and item A: index 0 goes, then a (now at 0) goes, and B stays.
                FavoriteStore.removeFavorite(activity, i--);
            }
        }

        // Rebuilding from the store pads the list again and, if nothing is left, switches to the
        // empty view.
        updateItems(FavoriteStore.getFavorites(activity));
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setEmptyStateListener(RefreshListener listener) {
        emptyStateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the full video row; types 1 and 2 both get the inline layout in a
        // FallbackViewHolder.
        if (viewType == 0) {
            // The row is inflated without a parent, so its root's layout_ attributes are ignored.
            // A V_RunSearchActivity host always gets the list layout; other hosts get the
            // video_view grid layout when isAlbumGrid() is true.
            return new ItemViewHolder(
                    activity instanceof V_RunSearchActivity
                            ? LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null)
                            : PreferenceHelper.getInstance(activity).isAlbumGrid()
                            ? LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view, null)
                            : LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view_list, null)
            );
        }

        // The inline layout is inflated against the parent with attachToRoot false, so its layout
        // params are kept while RecyclerView does the attaching.
        return new FallbackViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_view_inlineitem, parent, false)
        );
    }

    /**
     * Looks up the row's child views once, so binding doesn't search the tree each time; any ID
     * missing from the chosen layout leaves its field null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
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

    /**
     * Implemented by the host to receive the title of a tapped row.
     */
    public interface TitleListener {
        void onTitleSelected(String titleText);
    }

    /**
     * Replaces the contents of items in place, keeping the same list object that PlaybackSession
     * may hold, and pads it with blank VideoItem entries.
     */
    public void updateItems(ArrayList newItems) {
        // A null argument is treated like an empty list.
        ArrayList safeItems = newItems != null ? newItems : new ArrayList();

        int originalSize = safeItems.size();

        if (originalSize != 0) {
            this.items.clear();
            this.items.addAll(safeItems);

            // Insert an empty placeholder item at every SPAN_INTERVAL position
            for (int i = 0; i <= this.items.size(); i++) {
                // The bound grows with each insertion, so a placeholder also lands at the end when
                // the size reaches a multiple. With an interval of 4, [A, B, C] becomes [P, A, B,
                // C] at i = 0 and then [P, A, B, C, P] at i = 4. The interval must be at least 2:
                // zero throws on the modulo, and 1 makes every index insert, so the size grows as
                // fast as i and the loop never ends.
                if (i % LayoutConstants.SPAN_INTERVAL == 0) {
                    this.items.add(i, new VideoItem("", "", "", "", "", "", 0, ""));
                }
            }

            // The range counts use the incoming list's size rather than the padded size; the
            // notifyDataSetChanged at the end then asks for a full rebind anyway.
            notifyItemRangeRemoved(0, originalSize);
            notifyItemRangeInserted(0, safeItems.size());
        } else {
            // An empty update leaves no placeholders, so the item count drops to zero.
            this.items.clear();

            try {
                // Listener failures are caught and printed so the views below are still switched.
                if (emptyStateListener != null) {
                    emptyStateListener.onRefresh(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            notifyItemRangeInserted(0, safeItems.size());

            // Relies on FavoritesFragment's static emptyView and recyclerView already being set
            // when an empty update arrives.
            if (this.items.size() == 0) {
                FavoritesFragment.emptyView.setVisibility(View.VISIBLE);
                FavoritesFragment.recyclerView.setVisibility(View.GONE);
            } else {
                FavoritesFragment.emptyView.setVisibility(View.GONE);
                FavoritesFragment.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        notifyDataSetChanged();
    }
}
