/*
 * Loads every video through VideoLoader, groups the videos by parent directory with FolderGrouper,
 * orders the groups by the sort preference and hands them to FolderAdapter. The loaded videos also
 * go to PlaybackSession.allVideos. A tapped folder is stored in PlaybackSession.repository before
 * V_RunFolderDetailActivity starts, which is how the detail screen learns what to show.
 * onCreateView must run first: it finds the views, reads sortMode, builds the adapter and starts a
 * load, and onResume starts another load each time the fragment resumes. The layout manager
 * depends on the orientation value and the album-grid preference, and is set only when the host is
 * V_RunPlayerMainActivity or V_RunFolderDetailActivity.
 */
package app.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunFolderDetailActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_ntentGridLayoutManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_tLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows videos grouped by parent directory, in the order sortMode picks.
 */
public class FolderFragment extends BaseVideoFragment
{
    /**
     * Set in onCreateView and used as the context for the grid layout managers and the detail
     * Intent.
     */
    Activity activity;
    FolderAdapter adapter;
    /**
     * The grouped folders without placeholders; selectedFolderIndex indexes this list, not adapter
     * positions.
     */
    ArrayList folderList;
    LottieAnimationView ic_loading;
    RecyclerView recyclerView;
    View rootView;
    TextView tv_empty;
    int selectedFolderIndex;
    /**
     * Read only in onCreateView, so a changed sort preference takes effect only when the view is
     * created again.
     */
    int sortMode;


    private void loadFolders()
    {
        // Both callbacks touch views found in onCreateView, so a load must not begin before it has
        // run.
        new VideoLoader(getActivity()).load(new LoadListener()
        {
            @Override
            public void onError(Exception e)
            {
                e.printStackTrace();
                FolderFragment.this.ic_loading.setVisibility(View.GONE);
                FolderFragment.this.tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoaded(ArrayList videos)
            {


                // The empty message follows the number of videos, not the number of folders.
                if(videos.size()==0) {
                    FolderFragment.this.tv_empty.setVisibility(View.VISIBLE);
                    FolderFragment.this.recyclerView.setVisibility(View.GONE);
                }else{
                    FolderFragment.this.tv_empty.setVisibility(View.GONE);
                    FolderFragment.this.recyclerView.setVisibility(View.VISIBLE);
                }

                FolderFragment.this.ic_loading.setVisibility(View.GONE);

                // Stored before grouping and sorting, so the session holds the full list in loader
                // order.
                PlaybackSession.getInstance().allVideos = videos;

                // Replaces folderList with a fresh list; sortBySize below reads this field, so
                // this assignment must come first.
                folderList = FolderGrouper.groupByFolder(videos);

                // sortMode comes from getSortOrder. 1 sorts by name, 2 by name reversed
                // and 3 by video count; any other value keeps groupByFolder's first-seen order.
                if(sortMode ==1) {
                    if (folderList != null){
                        if (folderList.size() > 0)
                        {
                            folderList = sortByName(folderList);
                        }
                    }
                }
                else if (sortMode ==2) {
                    if (folderList != null){
                        if (folderList.size() > 0)
                        {
                            folderList = sortByNameDescending(folderList);
                        }
                    }
                }
                else if(sortMode==3) {
                    if (folderList != null){
                        if (folderList.size() > 0)
                        {
                            // sortBySize sorts folderList in place and returns the same list, so
                            // this assignment changes nothing but the order.
                            folderList = sortBySize();
                        }
                    }
                }

                // The adapter copies these entries into its own list, so folderList stays free of
                // placeholders.
                FolderFragment.this.adapter.setFolders(folderList);
            }
        });
    }

    /**
     * s is compared with 1 and 2, Configuration's portrait and landscape values. Both values build
     * the same manager, and any other value sets none but still refreshes the adapter.
     */
    private void updateLayoutManager(int s)
    {
        if ((getActivity() instanceof V_RunPlayerMainActivity) || getActivity() instanceof V_RunFolderDetailActivity) {
            if (s==2){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(activity, 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Rows at multiples of LIST_INTERVAL, which are the adapter's
                            // placeholder rows, take all three columns, while folder rows take
                            // one.
                            return (position % LayoutConstants.LIST_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }else if (s==1){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(activity, 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.LIST_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }
            // Re-sends folderList so the adapter rebuilds its rows under the new layout; hosts
            // other than the two named activities skip this as well.
            adapter.setFolders(folderList);
        }
    }

    private int getOrientation(){
        // Returns Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2) in the usual
        // cases, which are the values the layout methods test.
        return getResources().getConfiguration().orientation;
    }

    /**
     * Picks the layout only and never touches adapter, so onCreateView can call it before the adapter is
     * built.
     */
    private void applyLayoutManager(int s)
    {
        if ((getActivity() instanceof V_RunPlayerMainActivity) || getActivity() instanceof V_RunFolderDetailActivity) {
            if (s==2){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(activity, 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.LIST_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }else if (s==1){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(activity, 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.LIST_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }
        }
    }



    @Override
    public void onResume()
    {
        super.onResume();


        // On first display this follows the load that onCreateView started, so two loads run, and
        // whichever finishes last decides the adapter's contents.
        loadFolders();
    }

    @Override
    public void setLayoutMode(int s) {
        updateLayoutManager(s);
    }

    /**
     * Uses the index that onFolderSelected leaves in selectedFolderIndex. With no name match, the
     * previous index, initially 0, is used. FolderVideosFragment reads the repository on the folder
     * detail screen.
     */
    public void openFolder()
    {
        // The folder object itself is handed over, not a copy, so edits the detail screen makes to
        // its video list also reach this folderList entry until the next load replaces it.
        PlaybackSession.getInstance().repository = (VideoRepository) this.folderList.get(this.selectedFolderIndex);
        startActivity(new Intent(activity, V_RunFolderDetailActivity.class));
    }

    public ArrayList sortByName(ArrayList<VideoRepository> videos)
    {
        ArrayList<VideoRepository> sortedVideoList = new ArrayList<VideoRepository>();

        ArrayList<String> videoName = new ArrayList<>();

        for (int i = 0; i < videos.size(); i++)
        {
            // The path makes keys distinct for folders that share a name; for example, Camera at
            // /a/Camera and Camera at /b/Camera give "Camera_/a/Camera" and "Camera_/b/Camera".
            videoName.add(videos.get(i).getName() + "_" + videos.get(i).getPath());
        }

        Collections.sort(videoName, IgnoreCaseComparator.INSTANCE);

        for (int i = 0; i < videoName.size(); i++)
        {
            String matchedKey = videoName.get(i);

            // Each sorted key is matched back by a full scan, so the work grows with the square of
            // the folder count; every folder whose key equals it is added.
            for (int j = 0; j < videos.size(); j++)
            {
                if (matchedKey.equals(videos.get(j).getName() + "_" + videos.get(j).getPath()))
                {
                    sortedVideoList.add(videos.get(j));
                }
            }
        }

        return sortedVideoList;
    }

    public ArrayList sortByNameDescending(ArrayList<VideoRepository> videos) {

        ArrayList<VideoRepository> reverseSortedVideoList = sortByName(videos);

        // Reverses the new list that sortByName built, which leaves the argument's order
        // untouched.
        Collections.reverse(reverseSortedVideoList);

        return reverseSortedVideoList;
    }

    public ArrayList sortBySize()
    {
        // Works on the folderList field, not on an argument, and sorts that list in place.
        ArrayList<VideoRepository> videoList = folderList;
        int n = videoList.size();
        for (int i = 0; i < n-1; i++)
        {
            for(int j =0; j< n-i-1;j++)
            {
                VideoRepository temp1 = videoList.get(j);
                VideoRepository temp2 = videoList.get(j+1);

                // Swaps only when the left folder has strictly fewer videos, so folders with equal
                // counts keep their order. Counts [2, 5, 5, 1] become [5, 2, 5, 1] and then [5, 5,
                // 2, 1] on the first pass, and later passes change nothing.
                if(temp1.getVideos().size()<temp2.getVideos().size())
                    Collections.swap(videoList,j,j+1);
            }
        }
        return videoList;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        this.rootView = layoutInflater.inflate(R.layout.fragment_folder, viewGroup, false);
        this.activity = getActivity();
        sortMode = PreferenceHelper.getInstance(getActivity()).getSortOrder();
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.tv_empty = (TextView) this.rootView.findViewById(R.id.tv_empty);

        // Must exist before loadFolders, as updateLayoutManager may hand it to the adapter first.
        this.folderList = new ArrayList();

        applyLayoutManager(getOrientation());

        this.ic_loading = (LottieAnimationView) this.rootView.findViewById(R.id.ic_loading);
        this.adapter = new FolderAdapter(getActivity(), new FolderAdapter.OnFolderClickListener()
        {
            @Override
            public void onFolderSelected(String fileName)
            {
                // The loop does not stop at a match, so when several names are equal ignoring
                // case, the last one wins.
                for (int i = 0; i < FolderFragment.this.folderList.size(); i++)
                {
                    if (((VideoRepository) FolderFragment.this.folderList.get(i)).getName().equalsIgnoreCase(fileName))
                    {
                        FolderFragment.this.selectedFolderIndex = i;
                    }
                }
                FolderFragment.this.openFolder();
            }
        });

        // The adapter is attached while empty; its rows arrive when loadFolders calls setFolders.
        this.recyclerView.setAdapter(this.adapter);

        loadFolders();

        return this.rootView;
    }
}
