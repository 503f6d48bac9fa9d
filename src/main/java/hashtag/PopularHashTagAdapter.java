/*
 * A RecyclerView adapter that binds HashTagItem rows. Each holder shows the item's drawable and
 * title. A click starts V_RunHashTagSubCategoryActivity with the holder's current position as
 * "hashpos" and the title as "partname". The adapter holds the caller's list as given, so changes
 * to that list show only after the adapter is notified.
 */
package hashtag;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART2.V_RunHashTagSubCategoryActivity;

import java.util.ArrayList;

/**
 * The hashtag categories, each with its picture and title. A tap opens the category's
 * sub-categories with its position ("hashpos") and title ("partname").
 */
public class PopularHashTagAdapter extends RecyclerView.Adapter<PopularHashTagAdapter.CategoryViewHolder> {

    ArrayList<HashTagItem> items;
    Activity activity;

    public PopularHashTagAdapter(ArrayList<HashTagItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies the layout params from the row XML.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hashtag_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The item is captured here so the click listener sends the title that was bound.
        HashTagItem item = items.get(position);
        holder.image.setImageResource(item.getImage());
        holder.title.setText(item.getTitle());
        // A new listener is set on every bind because holders are recycled; it replaces the
        // listener left from the previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so it gives the holder's current
                // position. It can differ from the bound position after the list changes, and it
                // is RecyclerView.NO_POSITION (-1) while a change is pending.
                activity.startActivity(new Intent(activity, V_RunHashTagSubCategoryActivity.class)
                        .putExtra("hashpos", holder.getAdapterPosition())
                        .putExtra("partname", item.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views are looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.hashtagImage);
            title = itemView.findViewById(R.id.hashtagTitle);
        }
    }
}
