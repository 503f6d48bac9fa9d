/*
 * Shows a list of strings in a RecyclerView, one string per row, in each row's textView; the
 * adapter keeps the caller's list itself, so later changes to it appear only after the adapter is
 * notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.util.ArrayList;

/**
 * Rows of hashtag sets, one text per row.
 */
public class HashtagDetailAdapter extends RecyclerView.Adapter<HashtagDetailAdapter.TagViewHolder> {

    Context context;
    ArrayList<String> tags;

    public HashtagDetailAdapter(Context context, ArrayList<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the XML root's layout params and leaves
        // attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tagg1, parent, false);
        return new TagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // The row count comes from getItemCount, so position stays within tags.
        holder.text.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TagViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder and is reused each time the holder is rebound.
            text = itemView.findViewById(R.id.textView);
        }
    }
}
