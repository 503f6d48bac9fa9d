package adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSelectPhotoActivity;

import java.util.ArrayList;

/**
 * One row of frames in the editor's tabs. A tap puts the frame in the editor and stores it in the
 * "images" preference with fromSaved set, which is where the editor reads it from when it opens
 * again after a photo is picked.
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    ArrayList<Integer> iconIds;
    Context context;

    public IconAdapter(ArrayList<Integer> iconIds, Context context) {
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
                int frame = iconIds.get(holder.getAdapterPosition());
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("images", frame).apply();
                V_RunSelectPhotoActivity.fromSaved = true;
                Glide.with(context).load(frame).into(V_RunSelectPhotoActivity.loadingIcon);
            }
        });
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
