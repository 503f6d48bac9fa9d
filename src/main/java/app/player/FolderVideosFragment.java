/*
 * Shows a list of videos sorted by the stored sort preference, plays a tapped video and deletes
 * the videos passed to onItemClick. The host activity picks the source: V_RunPlayerMainActivity
 * shows everything VideoLoader finds, and V_RunFolderDetailActivity shows the folder placed in
 * PlaybackSession.repository. The shown list lives in the static videoList, which loadVideos,
 * setVideoList and playSelected read and replace. On Android 11 (API 30) and later, a delete goes
 * through a MediaStore delete request whose result arrives in deleteLauncher; earlier versions
 * delete the file directly. A successful delete leaves selectedItem set, and the folder-detail
 * reload then filters that title out.
 */
package app.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.BasePlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunFolderDetailActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Second_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_ntentGridLayoutManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_tLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderVideosFragment extends BaseVideoFragment implements ItemClickListener
{
    Activity activity;
    /**
     * Static, so it is shared by every instance and outlives the fragment; several places assign
     * it, and the size sort reorders it in place.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList();
    /**
     * Recorded only on the MediaStore delete path.
     */
    public int pendingPosition;
    ArrayList folderItems = new ArrayList();
    int selectedIndex;
    /**
     * Non-null from a delete tap until a delete fails or is cancelled; loadVideos uses it to drop
     * the deleted video.
     */
    VideoItem selectedItem;
    ImageView loadingIcon;
    RecyclerView recyclerView;

    /**
     * Registered in the constructor, because a result launcher must be registered before the
     * fragment is created.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher;
    View rootView;
    int sortMode;
    VideoListAdapter videoAdapter;
    VideoLoader videoLoader;

    /**
     * Also pushes videoList to the adapter, so call it only once videoAdapter exists. onCreateView uses
     * applyLayoutManager instead.
     */
    private void updateLayoutManager(int s)
    {
        if (this.getActivity() instanceof V_RunPlayerMainActivity || getActivity() instanceof V_RunFolderDetailActivity) {
            if (s==2){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(getActivity(), 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.SPAN_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }else if (s==1){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(getActivity(), 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.SPAN_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }
            videoAdapter.setItems(videoList);
        }
    }

    private void loadVideos()
    {
            // A host that is neither of the two named activities, such as V_RunSearchActivity,
            // loads nothing and leaves the loading icon untouched.
            if(getActivity() instanceof V_RunPlayerMainActivity) {
                videoLoader = new VideoLoader(getActivity());

                videoLoader.load(new LoadListener() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        FolderVideosFragment.this.loadingIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoaded(ArrayList videos) {

                        FolderVideosFragment.this.loadingIcon.setVisibility(View.GONE);

                        // The loader's list becomes both videoList and session.allVideos. The
                        // in-place size sort below therefore reorders allVideos too, while the
                        // name sorts return new lists and leave allVideos in loader order.
                        FolderVideosFragment.videoList = videos;

                        PlaybackSession session = PlaybackSession.getInstance();
                        FolderVideosFragment fragment = FolderVideosFragment.this;

                        session.allVideos =  fragment.videoList;


                        // sortMode holds the getSortOrder preference: 1 sorts by name, 2
                        // by name reversed, 3 by size. Other values keep loader order.
                        if (fragment.sortMode == 1) {
                            if (fragment.videoList != null) {
                                if (fragment.videoList.size() > 0) {
                                    FolderVideosFragment.videoList = fragment.sortByName(fragment.videoList);
                                }
                            }

                        } else if (fragment.sortMode == 2) {
                            if (fragment.videoList != null) {
                                if (fragment.videoList.size() > 0) {
                                    FolderVideosFragment.videoList = fragment.sortByNameDescending(fragment.videoList);
                                }
                            }


                        } else if (fragment.sortMode == 3) {

                            if (fragment.videoList != null) {
                                if (fragment.videoList.size() > 0) {
                                    FolderVideosFragment.videoList = fragment.sortBySizeDescending();
                                }
                            }

                        }
                        FolderVideosFragment.this.videoAdapter.setItems(videoList);
                    }
                });
            }else if(getActivity() instanceof V_RunFolderDetailActivity){

                // Here the loader's results only refresh allVideos and folderItems; the rows shown
                // come from PlaybackSession.repository, which FolderFragment.openFolder sets.
                new VideoLoader(getActivity()).load(new LoadListener() {
                    @Override
                    public void onError(Exception error) {
                        FolderVideosFragment.this.loadingIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoaded(ArrayList items) {
                        FolderVideosFragment.this.loadingIcon.setVisibility(View.GONE);

                        PlaybackSession.getInstance().allVideos = items;

                        FolderVideosFragment.this.folderItems = FolderGrouper.groupByFolder(items);

                        // onItemClick sets selectedItem and a cancelled or failed delete clears it,
                        // so a non-null value means a delete went through. Entries with that title,
                        // compared case-insensitively, are dropped from the session repository.
                        if(selectedItem !=null) {
                            // Stepping j back after a removal rechecks the index that the next
                            // item slid into. Titles [a, B, b] with selected b: removing at 1
                            // gives [a, b], j returns to 1, and that b is removed too, leaving
                            // [a].
                            for(int j=0;j<PlaybackSession.getInstance().repository.getVideos().size();j++) {

                                if (((VideoItem) PlaybackSession.getInstance().repository.getVideos().get(j)).getTitle().equalsIgnoreCase(selectedItem.getTitle())) {
                                    PlaybackSession.getInstance().repository.getVideos().remove(j--);
                                }
                            }

                            // copy first: videoList may be the repository's own list
                            ArrayList<VideoItem> remaining = new ArrayList<VideoItem>(PlaybackSession.getInstance().repository.getVideos());
                            // selectedItem is not cleared after this, so every later reload in
                            // this branch filters the same title again.
                            videoList.clear();
                            videoList.addAll(remaining);
                        }else {
                            // Without a delete, videoList becomes the repository's own list, so
                            // the in-place size sort below reorders the repository too.
                            videoList = PlaybackSession  .getInstance().repository.getVideos();
                        }


                        if (sortMode == 1) {
                            if (videoList != null) {
                                if (videoList.size() > 0) {
                                    FolderVideosFragment.videoList = sortByName(videoList);
                                }
                            }

                        } else if (sortMode == 2) {
                            if (videoList != null) {
                                if (videoList.size() > 0) {
                                    FolderVideosFragment.videoList = sortByNameDescending(videoList);
                                }
                            }


                        } else if (sortMode == 3) {

                            if (videoList != null) {
                                if (videoList.size() > 0) {
                                    FolderVideosFragment.videoList = sortBySizeDescending();
                                }
                            }

                        }

                        // videoList now holds the sorted result, either a new list from a name
                        // sort or the existing list reordered in place.
                        FolderVideosFragment.this.videoAdapter.setItems(videoList);


                    }
                });

            }else if(getActivity() instanceof V_RunSearchActivity){

            }

    }

    /**
     * @return the current configuration orientation
     */
    private int getOrientation(){
        return getResources().getConfiguration().orientation;
    }

    /**
     * Makes the same choice as updateLayoutManager but never touches videoAdapter, which
     * onCreateView creates only after calling this.
     */
    private void applyLayoutManager(int s)
    {
        if ((getActivity() instanceof V_RunPlayerMainActivity) || getActivity() instanceof V_RunFolderDetailActivity) {
            if (s==2){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(getActivity(), 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Rows at multiples of SPAN_INTERVAL span all three columns; other
                            // rows take one.
                            return (position % LayoutConstants.SPAN_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }else if (s==1){
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    V_ntentGridLayoutManager folderlayoutmanager = new V_ntentGridLayoutManager(getActivity(), 3);
                    folderlayoutmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (position % LayoutConstants.SPAN_INTERVAL == 0) ? 3 : 1;
                        }
                    });

                    recyclerView.setLayoutManager(folderlayoutmanager);
                }else {
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }
            }
        }
    }

    public FolderVideosFragment()
    {
        this.selectedItem = null;
        // onActivityResult only forwards to handleResult, which holds the callback logic.
        this.deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>()
        {
            @Override
            public void onActivityResult(ActivityResult obj)
            {
                handleResult(obj);
            }

            public void handleResult(ActivityResult result)
            {
                // Only -1 shows the toast and drops the deleted video's favourite, as deleteVideo
                // does; any other value clears selectedItem, so the reload keeps the video.
                if (result.getResultCode() == -1)
                {
                    Toast.makeText(FolderVideosFragment.this.getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();
                    ArrayList<VideoItem> favorites = FavoriteStore.getFavorites(getActivity());
                    // Walks from the end so that removing index i doesn't shift the entries still
                    // to be checked; a null favourites list skips the loop by starting at -1.
                    for (int i = favorites == null ? -1 : favorites.size() - 1; i >= 0; i--) {
                        if (favorites.get(i).getThumbnail().equalsIgnoreCase(selectedItem.getThumbnail())) {
                            FavoriteStore.removeFavorite(getActivity(), i);
                        }
                    }
                } else {
                    // A null selectedItem fails the test in loadVideos, so the next reload keeps
                    // the video in the list.
                    selectedItem = null;
                }
            }
        });
    }


    @Override
    public void onResume()
    {
        super.onResume();
        loadVideos();
    }

    @Override
    public void setLayoutMode(int s) {
        updateLayoutManager(s);
    }

    @Override
    public void setVideoList(ArrayList<VideoItem> list) {
        // A non-null list becomes both videoList and the repository's videos as the same object,
        // and isPlaying is set.
        if (list != null) {
            videoList = list;
            PlaybackSession.getInstance().repository.setVideos(videoList);
            PlaybackSession.getInstance().isPlaying =true;

        }
    }

    /**
     * Used below API 30, where the app deletes the file by its path itself.
     */
    public void deleteVideo(VideoItem videoItem)
    {
        File file = new File(videoItem.getThumbnail());
        // Nothing changes unless the file exists and is actually deleted; else selectedItem is
        // cleared, so the reload keeps the video.
        if (file.exists() && file.delete())
        {
            if (FavoriteStore.getFavorites(getActivity()) != null)
            {
                // The favourites are fetched again on each pass rather than held in a local
                // variable.
                for (int i = 0; i < FavoriteStore.getFavorites(getActivity()).size(); i++)
                {
                    if (((VideoItem) FavoriteStore.getFavorites(getActivity()).get(i)).getThumbnail().equalsIgnoreCase(videoItem.getThumbnail()))
                    {
                        FavoriteStore.removeFavorite(getActivity(), i);
                    }
                }
            }
            // Removal uses equals, so it depends on videoItem matching one of videoList's entries.
            videoList.remove(videoItem);
            // The host activity is closed right after the delete; the activity reference kept from
            // onCreateView is still used for the list update below.
            getActivity().finish();

            if(activity instanceof BasePlayerActivity) {
                ((BasePlayerActivity) activity).updateVideoList(videoList);
            }

        } else {
            selectedItem = null;
        }
    }

    public ArrayList sortBySizeDescending() {

        // The local variable shadows the static field but refers to the same list, so the sort
        // reorders videoList in place.
        ArrayList<VideoItem> videoList = this.videoList;

        int n = videoList.size();
        for (int i = 0; i < n-1; i++)
        {
            for(int j =0; j< n-i-1;j++)
            {
                VideoItem temp1 = videoList.get(j);
                VideoItem temp2 = videoList.get(j+1);

                // Sizes are parsed as decimal longs on each comparison, and a size string that
                // isn't one throws NumberFormatException. Sizes 300, 1200, 50 become 1200, 300, 50
                // after the first pass, and the second pass swaps nothing.
                if(Long.parseLong(temp1.getSize())<Long.parseLong(temp2.getSize()))
                    Collections.swap(videoList,j,j+1);
            }
        }
        return videoList;
    }

    public ArrayList sortByName(ArrayList<VideoItem> videos)
    {
        ArrayList<VideoItem> sortedVideoList = new ArrayList<VideoItem>();

        ArrayList<String> videoName = new ArrayList<>();

        for (int i = 0; i < videos.size(); i++)
        {
            // Only titles form the keys, so items with the same title end up next to each other,
            // in input order.
            videoName.add(videos.get(i).getTitle());
        }

        Collections.sort(videoName, IgnoreCaseComparator.INSTANCE);

        for (int i = 0; i < videoName.size(); i++)
        {
            String matchedKey = videoName.get(i);

            for (int j = 0; j < videos.size(); j++)
            {
                // A title that several items share appears once per item among the sorted keys;
                // the contains check keeps the repeated key from adding the same items again.
                if (matchedKey.equals(videos.get(j).getTitle()) && !sortedVideoList.contains(videos.get(j)))
                {
                    sortedVideoList.add(videos.get(j));
                }
            }
        }

        return sortedVideoList;
    }

    public ArrayList sortByNameDescending(ArrayList<VideoItem> videos)
    {
        // Only the new list from sortByName is reversed, so the argument's order is untouched.
        ArrayList<VideoItem> reverseSortedVideoList = sortByName(videos);

        Collections.reverse(reverseSortedVideoList);

        return reverseSortedVideoList;
    }

    /**
     * selectedIndex must be valid in videoList. onVideoSelected sets it in onCreateView.
     */
    public void playSelected()
    {

        // The session playlist is the same list object as videoList, not a copy.
        PlaybackSession.getInstance().playlistVideos = videoList;
        PlaybackSession.getInstance().selectedVideo = videoList.get(selectedIndex);
        PlaybackSession.getInstance().position = 0;

        // When the session is locked no player starts, but the playlist and selected video above
        // are still recorded.
        if (!PlaybackSession.getInstance().isLocked) {
            // The player receives the file path from getThumbnail and the row index as "ppos".
            this.getActivity().startActivity(new Intent(this.getActivity(), V_Second_VideoPlayerActivity.class).putExtra("filePath", ((VideoItem) videoList.get(this.selectedIndex)).getThumbnail()).putExtra("type_", "download").putExtra("fileName", "").putExtra("layout", "ruf").putExtra("ppos", this.selectedIndex));
        }
        try
        {
            ((VideoItem) videoList.get(this.selectedIndex)).setSelected(false);
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    public void requestDelete(Context context, String path)
    {
        ContentResolver resolver = context.getContentResolver();

        List<Uri> collections = new ArrayList<>();

        // A path with no MediaStore row yields id 0, which still goes into the request.
        long id = findMediaId(new File(path).getAbsolutePath(), getActivity());

        collections.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id));;

        // The array is empty, so addAll adds nothing and the request names only the one URI.
        Uri[] uris = new Uri[0];
        Collections.addAll(collections, uris);

        // MediaStore.createDeleteRequest exists from API 30 on, and onItemClick only comes here on
        // those versions.
        PendingIntent pi = MediaStore.createDeleteRequest(resolver, collections);

        IntentSender is = pi.getIntentSender();

        IntentSenderRequest request = new IntentSenderRequest.Builder(is).setFillInIntent(null).setFlags(2, 0).build();

        // The system shows its own confirmation, and the outcome comes back to deleteLauncher's
        // callback.
        deleteLauncher.launch(request);
    }


    public long findMediaId(String str, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");

        // Matches the "_data" file-path column exactly against the given absolute path.
        String selection = "_data=?";
        String[] selectionArgs = {str};

        Cursor query = contentResolver.query(contentUri, new String[]{"_id"}, selection, selectionArgs, null);

        long resoultId = 0;

        if (query != null) {

            // Keeps the id of the last matching row; no rows, or a null cursor, leave the result
            // at 0.
            while (query.moveToNext()) {
                resoultId = Long.parseLong(query.getString(query.getColumnIndex("_id")));
            }
            query.close();
        }
        return resoultId;
    }




    @Override
    public void onItemClick(VideoItem video, int pos)
    {
        // Set before either delete path so that the result callback and later reloads know which
        // video was targeted.
        this.selectedItem = video;


        // API 30 is Android 11; from that version on, the MediaStore request route is used.
        if (Build.VERSION.SDK_INT >= 30) {
            this.pendingPosition = pos;
            requestDelete(getActivity(), video.getThumbnail());
        } else {
            deleteVideo(video);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        this.rootView = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        this.activity = getActivity();

        this.sortMode = PreferenceHelper.getInstance(getActivity()).getSortOrder();


        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        this.loadingIcon = (ImageView) rootView.findViewById(R.id.ic_loading);

        applyLayoutManager(getOrientation());

        // This listener handles selections that start playback; setListener below wires
        // onItemClick for deletes.
        this.videoAdapter = new VideoListAdapter(getActivity(), new VideoListAdapter.OnVideoSelectListener()
        {
            @Override
            public void onVideoSelected(String fileName)
            {
                // The loop does not stop early, so among titles equal ignoring case the last one
                // wins, and with no match selectedIndex keeps its previous value.
                for (int i = 0; i < videoList.size(); i++)
                {
                    if (((VideoItem) videoList.get(i)).getTitle().equalsIgnoreCase(fileName))
                    {
                        FolderVideosFragment.this.selectedIndex = i;
                    }
                }
                FolderVideosFragment.this.playSelected();

            }
        });
        this.videoAdapter.setListener(this);
        this.recyclerView.setAdapter(this.videoAdapter);
        // onResume calls loadVideos again, so on first display two loads run, and the later one to
        // finish sets the rows.
        loadVideos();

        return this.rootView;
    }
}
