/*
 * Feeds a RecyclerView with folder rows built from VideoRepository objects, with empty placeholder
 * entries inserted at every index that is a multiple of LayoutConstants.LIST_INTERVAL. setFolders
 * copies the caller's list into the adapter's own list, so the caller's list is not changed and
 * can be passed in again later. getItemViewType marks the same multiples as non-folder rows, and
 * onCreateViewHolder gives those rows the nat_ad_small layout. Only folder rows are bound and made
 * clickable. A tap reports the folder's name, not its path, to the OnFolderClickListener given to
 * the constructor.
 */
package app.player;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives only the tapped folder's name, so the host must map it back to a folder itself, and
     * two folders with the same name can't be told apart here.
     */
    public interface OnFolderClickListener {
        void onFolderSelected(String path);
    }
    private final OnFolderClickListener listener;
    /**
     * Holds the caller's folders plus the inserted placeholders, so adapter positions differ from
     * indices in the caller's list.
     */
    private ArrayList folders = new ArrayList();
    LayoutInflater inflater;
    Activity activity;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        protected TextView countView;
        View itemView;
        protected TextView titleView;

        public FolderViewHolder(View folderview) {
            super(folderview);
            this.itemView = folderview;
            this.titleView = (TextView)folderview.findViewById(R.id.tv_listing);
            this.countView = (TextView)folderview.findViewById(R.id.tv_count);
        }
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public MediaViewHolder(View folderview) {
            super(folderview);
        }
    }




    public FolderAdapter(Activity context, OnFolderClickListener listener) {
        this.listener = listener;
        activity=context;
        inflater = LayoutInflater.from(activity);


    }

    /**
     * itemView is not used; only the folder's name reaches the listener.
     */
    public void onFolderClick(VideoRepository folder, View itemView) {
        this.listener.onFolderSelected(folder.getName());
    }

    public void setFolders(ArrayList folders) {
        // A null argument is treated as an empty list, and the placeholder at index 0 is still
        // added.
        if (folders == null) {
            folders = new ArrayList();
        }
        int oldcount = this.folders.size();
        // Both branches fill the list the same way; the non-empty case only clears the old rows
        // first.
        if (oldcount != 0) {
            this.folders.clear();
            this.folders.addAll(folders);

            // every LIST_INTERVAL-th slot gets an empty placeholder row
            for (int i=0; i <= this.folders.size(); i++) {
                // The loop bound is re-read on each pass and includes i == size, so each insertion
                // extends the walk and a placeholder can be appended at the end. With no folders
                // the result is a single placeholder; otherwise index 0 is always a placeholder
                // and the first folder sits at position 1.
                if ((i %  LayoutConstants.LIST_INTERVAL == 0))
                {
                    this.folders.add(i,new VideoRepository("",""));
                }
            }

            // The notifyDataSetChanged call that follows makes RecyclerView rebind every row,
            // whatever ranges were reported just before.
            notifyItemRangeRemoved(0, oldcount);
            notifyItemRangeInserted(0, folders.size());
            notifyDataSetChanged();
            return;
        }
        this.folders.addAll(folders);

        for (int i=0; i <= this.folders.size(); i++) {
            if ((i %  LayoutConstants.LIST_INTERVAL == 0))
            {
                this.folders.add(i,new VideoRepository("",""));
            }
        }

        notifyItemRangeInserted(0, folders.size());
        notifyDataSetChanged();
    }

    // number of rows
    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    // row type: 2 for the first row, 1 for placeholder rows, 0 for folders
    @Override
    public int getItemViewType(int position)
    {

        // After setFolders, position 0 always holds a placeholder, so giving it its own type keeps
        // it out of folder binding.
        if(position == 0)
            return 2;

        if ((position %  LayoutConstants.LIST_INTERVAL == 0)) {
            return 1;
        }

        return 0;

    }

    // binds a folder row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder fviewholder, int pos) {
        // Rows of types 1 and 2 keep their inflated layout unchanged.
        if (getItemViewType(pos)==0) {
            FolderViewHolder holder = (FolderViewHolder) fviewholder;
            VideoRepository folder = (VideoRepository) this.folders.get(pos);
            holder.titleView.setSelected(true);
            holder.titleView.setText(folder.getName());
            // Exactly one video gives "1 Media"; zero or more than one gives "N Medias".
            if (folder.getVideos().size() == 1) {
                holder.countView.setText(String.valueOf(new StringBuilder(String.valueOf(folder.getVideos().size())).append(" Media").toString()));
            } else {
                holder.countView.setText(String.valueOf(new StringBuilder(String.valueOf(folder.getVideos().size())).append(" Medias").toString()));
            }
            // The click listener is set on every bind because recycled holders are reused for
            // other folders; the captured folder is the one bound at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderAdapter.this.onFolderClick(folder, v);
                }
            });

        }

    }

    // creates the holder for the given row type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup folderviewgroup, int viewType)
    {
        View view;
        if(viewType==0)
        {
            // Search hosts always get the list layout. Elsewhere the album-grid preference picks
            // grid or list, and it is read again each time a holder is created.
            if (activity instanceof V_RunSearchActivity) {
                view = LayoutInflater.from(folderviewgroup.getContext()).inflate(R.layout.folder_list, null);
            }else if (PreferenceHelper.getInstance(activity).isAlbumGrid()) {
                view = LayoutInflater.from(folderviewgroup.getContext()).inflate(R.layout.folder_grid, null);
            }else {
                view = LayoutInflater.from(folderviewgroup.getContext()).inflate(R.layout.folder_list, null);
            }
            return new FolderViewHolder(view);
        }
        // Every non-zero type uses this layout, including type 2 for position 0.
        return new MediaViewHolder(LayoutInflater.from(folderviewgroup.getContext()).inflate(R.layout.nat_ad_small, folderviewgroup,false));

    }
}
