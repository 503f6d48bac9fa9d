/*
 * Shows the device's videos in a RecyclerView and turns item clicks into delete requests and title
 * taps into playback. Where the list comes from depends on the host activity. The main screen
 * loads through VideoLoader and sorts by the stored sort preference, and the folder screen takes
 * the list held by PlaybackSession's repository. Deletion uses a MediaStore confirmation request
 * on API 30 and above, and a direct file delete below that; both paths drop matching favourites.
 * The static adapter and videoList are shared state. They are set up in onCreateView, which must
 * run before loadVideos or applyLayoutMode.
 */
package app.player;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_OneVideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunFolderDetailActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_ntentGridLayoutManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_tLinearLayoutManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.VideoListHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AllVideosFragment extends  BaseVideoFragment implements ItemClickListener {
    /**
     * Cached from getActivity() in onCreateView and used as the Context for grid layout managers
     * and the player intent; it stays null until then.
     */
    Activity activity;
    RecyclerView recyclerView;

    /**
     * Static, so each new view replaces the adapter that every instance uses.
     */
    public static VideoItemAdapter adapter;
    /**
     * Reassigned rather than mutated by loading, sorting by name and setVideoList, so references
     * taken earlier can keep an older list.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Sort preference read in onCreateView; loadVideos maps 1 or less, 2 and 3 to orderings.
     */
    int sortMode;
    /**
     * Last clicked video; the delete-result callback matches favourites against its path, so
     * onItemClick sets it before launching the request.
     */
    VideoItem selectedItem;
    VideoLoader loader;
    View rootView;
    /**
     * Index into videoList chosen by the title listener and read by playVideo.
     */
    int position;
    /**
     * This code only hides it, when a load finishes or fails.
     */
    LottieAnimationView loadingView;

    /**
     * Modes 1 and 2 build the same layout. Any other mode leaves the layout manager unchanged but
     * still refreshes the adapter. The adapter must already exist, so call this only after onCreateView has
     * run.
     */
    private void applyLayoutMode(int mode) {
        if (getActivity() instanceof V_RunPlayerMainActivity || getActivity() instanceof V_RunFolderDetailActivity) {
            if (mode == 2) {
                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                    // Two spans per row, so a span size of 2 fills the whole row.
                    GridLayoutManager gridLayoutManager = new V_ntentGridLayoutManager(this.activity, 2);
                    // Every n-th item spans the full row
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                // Position 0 always takes the full row, since 0 modulo any
                                // interval is 0.
                                return 2;
                            }
                            return 1;
                        }
                    });
                    this.recyclerView.setLayoutManager(gridLayoutManager);
                } else {
                    this.recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }

            } else if (mode == 1) {

                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                    GridLayoutManager gridLayoutManager = new V_ntentGridLayoutManager(this.activity, 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    this.recyclerView.setLayoutManager(gridLayoutManager);
                } else {
                    this.recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
                }


            }

            // Rebinds the current list so the items redraw under the new layout manager.
            adapter.updateItems(videoList);
        }


    }

    private int getOrientation() {
        // Configuration orientation: 1 is portrait and 2 is landscape.
        return  getResources().getConfiguration().orientation;
    }

    /**
     * Unlike applyLayoutMode it never touches the adapter, so onCreateView can call it before the
     * adapter exists. Hosts other than the main and folder screens keep whatever layout manager
     * the view already has.
     */
    private void applyGridForOrientation(int orientation) {
        if (!(getActivity() instanceof V_RunPlayerMainActivity) && !(getActivity() instanceof V_RunFolderDetailActivity)) {
            return;
        }
        // Both orientations build the same layout; an undefined orientation (0) leaves the layout
        // manager unchanged.
        if (orientation == 2) {

            if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                GridLayoutManager gridLayoutManager = new V_ntentGridLayoutManager(this.activity, 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                            return 2;
                        }
                        return 1;
                    }
                });
                this.recyclerView.setLayoutManager(gridLayoutManager);

            } else {
                this.recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
            }


        } else if (orientation == 1) {

            if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {
                GridLayoutManager gridLayoutManager = new V_ntentGridLayoutManager(this.activity, 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                            return 2;
                        }
                        return 1;
                    }
                });

                this.recyclerView.setLayoutManager(gridLayoutManager);

            } else {
                this.recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), 1, false));
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a deletion confirmed in the system dialog shows up on
        // return; the first display loads twice, once here and once in onCreateView.
        loadVideos();
    }

    @Override

    public void setLayoutMode(int mode) {
        applyLayoutMode(mode);
    }

    @Override
    public void setVideoList(ArrayList list) {
        if (list != null) {
            videoList = list;

            PlaybackSession.getInstance().repository.setVideos(list);
            PlaybackSession.getInstance().isPlaying = true;
        }
    }

    public void playVideo() {

        // Publishes the whole list as the playlist and the tapped item as the current video before
        // the player starts.
        PlaybackSession.getInstance().playlistVideos = videoList;
        PlaybackSession.getInstance().selectedVideo = (VideoItem) videoList.get(position);
        PlaybackSession.getInstance().position = 0;

        // While the session is locked, the session is still updated but no player opens.
        if (!PlaybackSession.getInstance().isLocked) {
            // The list index travels as "ppos", while the session's own position was reset to 0
            // just above.
            startActivity(new Intent(this.activity, V_OneVideoPlayerActivity.class).putExtra("filePath", ((VideoItem) videoList.get(position)).getPath()).putExtra("type_", "download").putExtra("fileName", "").putExtra("layout", "ruf").putExtra("ppos", position));
        }


        // Only clearing the selection flag is guarded, so an out-of-range index here just logs.
        try {
            ((VideoItem) videoList.get(position)).setSelected(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void reverseList() {
        // Reverses the shared list in place, unlike the name sorts, which return a new list.
        Collections.reverse(videoList);
    }

    public void loadVideos() {

        // Main host: asynchronous load and sort. Folder host: synchronous copy of the repository's
        // list. Search host: nothing happens, so the list stays as it was.
        if (getActivity() instanceof V_RunPlayerMainActivity) {


            // A fresh loader is made per call and kept in the field.
            loader = new VideoLoader(getActivity());

            loader.load(new LoadListener() {
                @Override
                public void onLoaded(ArrayList list) {
                    // The callback touches loadingView and the adapter, so it relies on
                    // onCreateView having run.
                    loadingView.setVisibility(View.GONE);
                    videoList = list;
                    // Stored before sorting. Name sorts return a new list, so allVideos keeps the
                    // loader's order. The duration sort works in place, so allVideos sees that
                    // order too.
                    PlaybackSession.getInstance().allVideos = videoList;

                    // 0 and 1 (A-Z) sort by title ascending, 2 by title descending and 3 by
                    // duration, longest first.
                    int i = sortMode;
                    // Negative modes also take the ascending name sort; for example, -1 sorts A to
                    // Z.
                    if (i <= 1) {
                        if (videoList != null && videoList.size() > 0) {
                            videoList = sortByName(videoList);
                        }
                    } else if (i == 2) {
                        if (videoList != null && videoList.size() > 0) {
                            videoList = sortByNameDescending(videoList);
                        }
                    } else if (i == 3) {
                        if (videoList != null && videoList.size() > 0) {
                            videoList = sortByDurationDescending();
                        }
                    } else if (sortMode == 1 && selectedItem != null && videoList.size() > 0) {
                        reverseList();
                    }
                    adapter.updateItems(videoList);

                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                }
            });

        } else if (getActivity() instanceof V_RunFolderDetailActivity) {
            // Hands the adapter exactly the list the repository returns, with no sorting applied.
            ArrayList folderVideos = PlaybackSession.getInstance().repository.getVideos();
            videoList = folderVideos;
            adapter.updateItems(folderVideos);
        } else if (getActivity() instanceof V_RunSearchActivity) {

        }

    }

    /**
     * Deletion path below API 30. Nothing happens unless the file exists and File.delete succeeds.
     * After that, favourites with the same path (ignoring case) are removed, the video leaves the
     * list, the list reloads and a VideoListHost host is told.
     */
    public void deleteFile(VideoItem video) {
        File file = new File(video.getPath());
        if (file.exists() && file.delete()) {
            if (FavoriteStore.getFavorites(getActivity()) != null) {
                for (int i = 0; i < FavoriteStore.getFavorites(getActivity()).size(); i++) {
                    if (((VideoItem) FavoriteStore.getFavorites(getActivity()).get(i)).getPath().equalsIgnoreCase(video.getPath())) {
                        FavoriteStore.removeFavorite(getActivity(), i);
                    }
                }
            }

            // Removal relies on VideoItem equality.
            videoList.remove(video);
            loadVideos();
            Activity activity = this.activity;
            if (activity instanceof VideoListHost) {
                ((VideoListHost) activity).onVideoListChanged(videoList);
            }
        }
    }


    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created; deleteMediaStoreEntry launches it later.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleResult(result);
                }

                public void handleResult(ActivityResult result) {
                    // Only a confirmed request shows the toast and drops the deleted video's
                    // favourite, as deleteFile does. The list reloads when the screen resumes.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Toast.makeText(getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();
                        ArrayList<VideoItem> favorites = FavoriteStore.getFavorites(getActivity());
                        // Walks backwards so removing index i doesn't shift the entries still to
                        // check; with three favourites, i goes 2, 1, 0. A null favourites list
                        // starts at -1 and skips the loop.
                        for (int i = favorites == null ? -1 : favorites.size() - 1; i >= 0; i--) {
                            if (favorites.get(i).getPath().equalsIgnoreCase(selectedItem.getPath())) {
                                FavoriteStore.removeFavorite(getActivity(), i);
                            }
                        }
                    }
                }
            }
    );


    /**
     * Bubble sort in place on videoList, which it also returns. Adjacent items swap when the left
     * one is shorter: durations [3,7,5] become [7,3,5] and then [7,5,3]. Equal durations keep
     * their relative order.
     */
    public ArrayList sortByDurationDescending() {


        ArrayList arrayList = videoList;

        for (int i = 0; i < arrayList.size() - 1; i++) {
            for (int j = 0; j < arrayList.size() - 1 - i; j++) {

                if (((VideoItem) arrayList.get(j)).getDuration() < ((VideoItem) arrayList.get(j + 1)).getDuration()) {

                    Collections.swap(arrayList, j, j + 1);

                }
            }
        }

        return arrayList;
    }

    /**
     * Each sorted title collects the items with exactly that title that are not yet listed, so a
     * title shared by k items yields those k entries once.
     */
    public ArrayList sortByName(ArrayList arrayList) {
        // arrayList2 collects the result; arrayList3 holds the titles to sort.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList3.add(((VideoItem) arrayList.get(i)).getTitle());
        }
        Collections.sort(arrayList3, IgnoreCaseComparator.INSTANCE);
        for (int i2 = 0; i2 < arrayList3.size(); i2++) {
            String str = (String) arrayList3.get(i2);
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                // Titles are matched with case-sensitive equals, while IgnoreCaseComparator only
                // decides the order of the titles.
                if (str.equals(((VideoItem) arrayList.get(i3)).getTitle()) && !arrayList2.contains(arrayList.get(i3))) {
                    arrayList2.add((VideoItem) arrayList.get(i3));
                }
            }
        }
        return arrayList2;
    }

    public ArrayList sortByNameDescending(ArrayList arrayList) {
        // Reverses the full ascending result, so items sharing a title also come out in reverse of
        // their ascending order.
        ArrayList sortByName = sortByName(arrayList);
        Collections.reverse(sortByName);
        return sortByName;
    }

    /**
     * Deletion path from API 30 on, where MediaStore.createDeleteRequest exists. The file's
     * MediaStore id becomes a URI in the external video collection, and the system shows a
     * confirmation; the outcome arrives in deleteLauncher.
     */
    public void deleteMediaStoreEntry(Context context, String str) {
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList arrayList = new ArrayList();
        long mediaId = getMediaId(new File(str).getAbsolutePath(), getActivity());

        arrayList.add(
                ContentUris.withAppendedId(
                        MediaStore.Video.Media.getContentUri("external"),
                        mediaId
                )
        );
        Collections.addAll(arrayList, new Uri[0]);

        IntentSender intentSender = MediaStore.createDeleteRequest(contentResolver,
                arrayList).getIntentSender();

        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                .setFillInIntent(null)
                .setFlags(2, 0)
                .build();

        deleteLauncher.launch(request);
    }

    /**
     * Looks the path up in the external Files collection by its _data column. If several rows
     * match, the last one wins because each row overwrites j. It returns 0 when the cursor is null
     * or empty.
     */
    public long getMediaId(String str, Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] strArr = {str};
        Cursor query = contentResolver.query(contentUri, new String[]{"_id"},
                new StringBuilder().append("_data").append("=?").toString(), strArr, null);
        long j = 0;
        if (query != null) {
            while (query.moveToNext()) {
                // The id column is read as a string and then parsed to long.
                j = Long.parseLong(query.getString(query.getColumnIndex("_id")));
            }
            query.close();
        }
        return j;
    }

    @Override
    public void onItemClick(VideoItem video, int position) {
        this.selectedItem = video;

        if (Build.VERSION.SDK_INT >= 30) {


            deleteMediaStoreEntry(getActivity(), video.getPath());

        } else {
            deleteFile(video);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_v_video_list_3, viewGroup, false);
        activity = getActivity();
        // Read before loadVideos at the end of this method, so the first load already uses the
        // stored order.
        this.sortMode = PreferenceHelper.getInstance(getActivity()).getSortOrder();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyc_id_v);
        // Runs before the adapter exists, which applyGridForOrientation allows.
        applyGridForOrientation(getOrientation());
        loadingView = rootView.findViewById(R.id.lottie_view);
        adapter = new VideoItemAdapter(getActivity(), new VideoItemAdapter.TitleListener() {
            @Override
            public void onTitleSelected(String str) {
                // Keeps the last index whose title matches, ignoring case. If none match, position
                // keeps its earlier value and that video plays.
                for (int i = 0; i < AllVideosFragment.videoList.size(); i++) {
                    if (((VideoItem) videoList.get(i)).getTitle().equalsIgnoreCase(str)) {
                        position = i;
                    }
                }

                playVideo();


            }
        });
        adapter.setItemClickListener(this);
        this.recyclerView.setAdapter(adapter);
        // Runs last, once the adapter, recyclerView and loadingView all exist.
        loadVideos();
        return rootView;
    }
}
