/*
 * Binds each link in the shared videos list to one TextView cell. The cell's label is built from
 * the row's position, the link's extension and its height, and its colour from the link's selected
 * flag. Clicks go to the listener set through setOnItemClickListener, along with the cell's label.
 * The adapter never changes is_selected itself, so a new selection shows only after that row is
 * bound again.
 */
package utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models.WATCH__store_model_video_link;

import java.util.List;
import java.util.Locale;

/**
 * The chooser's video links, one cell each ("Video 2 MP4"); the selected one is highlighted.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String formatSize);
    }

    private final Context context;
    private final List<WATCH__store_model_video_link.listVideos> videos;
    private OnItemClickListener listener;

    public VideoListAdapter(Context context, List<WATCH__store_model_video_link.listVideos> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_link, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WATCH__store_model_video_link.listVideos video = videos.get(position);
        // The position is zero-based, so the first row reads "Video 1". A link with extension
        // "mp4" and height 720 at position 1 gives "Video 2 MP4 720p". A height of 0 or less drops
        // the height part, giving "Video 2 MP4".
        String label = "Video " + (position + 1) + " " + video.getN_link_extension().toUpperCase(Locale.ROOT)
                + (video.getN_link_height() > 0 ? " " + video.getN_link_height() + "p" : "");
        holder.label.setText(label);
        holder.label.setBackgroundColor(ContextCompat.getColor(context,
                video.isIs_selected() ? R.color.video_link_selected : R.color.video_link));
        // The listener field is read on each click, so a listener set after binding still receives
        // clicks, and clicks are ignored while none is set.
        holder.label.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens rather than taken from binding time,
                // so a row that has moved since it was bound reports where it is now. While the
                // row is being removed it can be RecyclerView.NO_POSITION (-1).
                listener.onItemClick(v, holder.getAdapterPosition(), label);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.video_link_label);
        }
    }
}
