package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSelectPhotoActivity;

import java.util.ArrayList;

/**
 * Grid of one category's frames. A tap opens the editor with the whole list and the tapped
 * position, under the keys "framedata" and "postion" that the editor reads.
 */
public class IconGridAdapter extends RecyclerView.Adapter<IconGridAdapter.IconViewHolder> {

    protected ArrayList<Integer> iconIds;
    protected Context context;

    public IconGridAdapter(ArrayList<Integer> iconIds, Context context) {
        this.iconIds = iconIds;
        this.context = context;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_v_item_image, parent, false);
        return new IconViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.imageView.setImageResource(iconIds.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onIconClick(holder.getAdapterPosition());
            }
        });
    }

    protected void onIconClick(int position) {
        // The frame comes from these extras, not from a frame picked in an earlier editor.
        V_RunSelectPhotoActivity.fromSaved = false;
        context.startActivity(new Intent(context, V_RunSelectPhotoActivity.class)
                .putIntegerArrayListExtra("framedata", iconIds)
                .putExtra("postion", position));
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public IconViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
