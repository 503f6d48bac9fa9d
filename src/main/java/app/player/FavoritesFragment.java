/*
 * Shows the user's favourite videos as a list or grid, and a tap on an item deletes that video's
 * file. reloadVideos drives the screen: under V_RunPlayerMainActivity it waits for VideoLoader,
 * copies FavoriteStore into the static videoList, sorts it by the stored sort mode and gives it to
 * FavoritesAdapter; under V_RunFolderDetailActivity it takes the repository list from
 * PlaybackSession. On API 30 and up a delete goes through a MediaStore delete request and
 * deleteLauncher; below that the file is deleted directly. Title taps set selectedIndex, and
 * openVideoPlayer then publishes videoList to PlaybackSession before starting the player.
 */
package app.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.BasePlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunFolderDetailActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Third_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_ntentGridLayoutManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_tLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FavoritesFragment extends BaseVideoFragment implements RefreshListener, ItemClickListener {

    View rootView;
    /**
     * recyclerView and emptyView are static, so every onCreateView overwrites them and all
     * instances work on the widgets of the most recently created view.
     */
    public static RecyclerView recyclerView;
    FavoritesAdapter adapter;
    public static LinearLayout emptyView;
    LottieAnimationView loadingView;
    Activity activity;
    /**
     * When non-null, reloadVideos first removes favourites whose title matches this video's title,
     * ignoring case, and only then rebuilds the list.
     */
    VideoItem focusedVideo = null;
    /**
     * Set by onItemClick before a delete starts, because deleteLauncher's callback reads it
     * afterwards to find the favourites to drop.
     */
    VideoItem selectedItem;
    /**
     * Static and shared by every instance; setVideoList replaces it, and sorting by name replaces
     * it with a new list.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();

    /**
     * Index into videoList that openVideoPlayer plays; title taps overwrite it, and it keeps its
     * old value (0 at first) when no title matches.
     */
    int selectedIndex;
    /**
     * 1 sorts by name A to Z, 2 by name Z to A, 3 by duration longest first; any other value keeps
     * FavoriteStore's order. It is read only in onCreateView.
     */
    int sortMode;

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created.
     * Only a RESULT_OK outcome shows the toast and drops the deleted video's favourite; any other
     * result is silent. The list reloads when the screen resumes.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {

                    handleResult(result);
                }

                public void handleResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Toast.makeText(getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();
                        ArrayList<VideoItem> favorites = FavoriteStore.getFavorites(getActivity());
                        // Walks from the end, so removing entry i leaves the indices still to be
                        // visited unchanged; a null favourites list starts i at -1 and skips the
                        // loop.
                        for (int i = favorites == null ? -1 : favorites.size() - 1; i >= 0; i--) {
                            // Favourites are matched to the deleted video by the path getThumbnail
                            // returns, ignoring case.
                            if (favorites.get(i).getThumbnail().equalsIgnoreCase(selectedItem.getThumbnail())) {
                                FavoriteStore.removeFavorite(getActivity(), i);
                            }
                        }
                    }
                }

            });



    /**
     * Takes a Configuration orientation value and gives both orientations the same layouts. It
     * acts only when the host is V_RunPlayerMainActivity or V_RunFolderDetailActivity. Any other
     * value keeps the current layout manager but still pushes videoList to the adapter, so the
     * adapter must already exist.
     */
    private void applyLayoutManager(int pos) {

        if (getActivity() instanceof V_RunPlayerMainActivity || getActivity() instanceof V_RunFolderDetailActivity) {

            if (pos == Configuration.ORIENTATION_LANDSCAPE) {

                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                    GridLayoutManager layoutManager = new V_ntentGridLayoutManager(activity, 2);
                    // With SPAN_INTERVAL at 11, positions 0, 11, 22 and so on fill both columns
                    // and every other position takes one. So item 0 has a row to itself, items 1
                    // to 10 pair up in five rows, and item 11 stands alone again.
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });

                    recyclerView.setLayoutManager(layoutManager);
                } else {

                    // When the album-grid preference is off, the list is a single vertical column.
                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }

            } else if (pos == Configuration.ORIENTATION_PORTRAIT) {

                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                    GridLayoutManager layoutManager = new V_ntentGridLayoutManager(activity, 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });

                    recyclerView.setLayoutManager(layoutManager);
                } else {

                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }

            }
            // Rebinding after the layout manager swap makes the adapter redraw its items in the
            // new arrangement.
            adapter.updateItems(videoList);


        }
    }


    /**
     * Returns Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT for the current
     * resources, the values the two layout methods compare against.
     */
    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }


    /**
     * Chooses layouts exactly as applyLayoutManager does, but never touches the adapter. That lets
     * onCreateView call it before the adapter has been created.
     */
    private void applyLayoutForOrientation(int orientation) {

        if ((getActivity() instanceof V_RunPlayerMainActivity) || (getActivity() instanceof V_RunFolderDetailActivity)) {

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                    GridLayoutManager layoutManager = new V_ntentGridLayoutManager(activity, 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });

                    recyclerView.setLayoutManager(layoutManager);
                } else {

                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (PreferenceHelper.getInstance(getActivity()).isAlbumGrid()) {

                    GridLayoutManager layoutManager = new V_ntentGridLayoutManager(activity, 2);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position % LayoutConstants.SPAN_INTERVAL == 0) {
                                return 2;
                            }
                            return 1;
                        }
                    });

                    recyclerView.setLayoutManager(layoutManager);
                } else {

                    recyclerView.setLayoutManager(new V_tLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }

            }

        }
    }

    /**
     * Reloading here picks up favourites removed by deleteLauncher's callback while the system
     * dialog was showing. On first display onCreateView has already loaded once, so the list loads
     * twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadVideos();
    }

    @Override
    public void setLayoutMode(int mode) {
        applyLayoutManager(mode);

    }

    @Override
    public void setVideoList(ArrayList<VideoItem> newVideos) {

        if (newVideos != null) {
            videoList = newVideos;
            PlaybackSession.getInstance().repository.setVideos(newVideos);
            PlaybackSession.getInstance().isPlaying = true;
        }
    }

    /**
     * Deletes the file whose path getThumbnail() returns. Nothing changes if the file is missing
     * or cannot be deleted.
     */
    public void deleteVideoLegacy(VideoItem video) {
        File file = new File(video.getThumbnail());
        if (file.exists() && file.delete()) {

            // Entries are matched on the same path that was just deleted, ignoring case, and the
            // store is re-read on each pass.
            if (FavoriteStore.getFavorites(getActivity()) != null) {

                for (int i = 0; i < FavoriteStore.getFavorites(getActivity()).size(); i++) {
                    if (FavoriteStore.getFavorites(getActivity()).get(i).getThumbnail().equalsIgnoreCase(video.getThumbnail())) {
                        FavoriteStore.removeFavorite(getActivity(), i);
                    }
                }

            }
            // The item is dropped from the static list before reloadVideos, so hosts that do not
            // reload from FavoriteStore still lose it.
            videoList.remove(video);
            reloadVideos();

            // The host activity gets the updated list so its own copy matches this screen.
            if (activity instanceof BasePlayerActivity) {
                ((BasePlayerActivity) activity).updateVideoList(videoList);
            }
        }

    }


    /**
     * Which branch runs depends on the host activity type. Only V_RunPlayerMainActivity rebuilds
     * the list from FavoriteStore, and only after VideoLoader reports back.
     * V_RunFolderDetailActivity reuses the repository list, and a V_RunSearchActivity host, or any
     * other host, leaves everything unchanged.
     */
    public void reloadVideos() {

        if (getActivity() instanceof V_RunPlayerMainActivity) {
            new VideoLoader(activity).load(new LoadListener() {

                @Override
                public void onLoaded(ArrayList<VideoItem> videos) {

                    loadingView.setVisibility(View.GONE);
                    // The full loaded library goes into the session, although the screen itself
                    // shows only favourites.
                    PlaybackSession.getInstance().allVideos = videos;

                    // A null store and an empty store both show the empty view and hide the list.
                    if (FavoriteStore.getFavorites(getActivity()) == null) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    } else if (FavoriteStore.getFavorites(getActivity()).size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (focusedVideo != null) {
                            for (int i = 0; i < FavoriteStore.getFavorites(getActivity()).size(); i++) {

                                if (FavoriteStore.getFavorites(getActivity()).get(i).getTitle().equalsIgnoreCase(focusedVideo.getTitle())) {
                                    FavoriteStore.removeFavorite(activity, i);
                                }
                            }
                            // Clears and refills the list in place, so a PlaybackSession playlist
                            // that holds this same list object sees the new contents.
                            videoList.clear();
                            videoList.addAll(FavoriteStore.getFavorites(getActivity()));

                        } else {
                            videoList.clear();
                            videoList.addAll(FavoriteStore.getFavorites(getActivity()));
                        }

                        // Sorting is skipped for an empty list. For example, sortMode 2 with
                        // titles b, A, c gives c, b, A, assuming IgnoreCaseComparator ignores
                        // case.
                        if (sortMode == 1) {

                            if (videoList != null && videoList.size() > 0) {
                                videoList = sortByName(videoList);
                            }

                        } else if (sortMode == 2) {

                            if (videoList != null && videoList.size() > 0) {
                                videoList = sortByNameDesc(videoList);
                            }

                        } else if (sortMode == 3) {
                            if (videoList != null && videoList.size() > 0) {
                                // sortByDurationDesc sorts videoList itself and returns the same
                                // object, so this assignment does not change the reference.
                                videoList = sortByDurationDesc();
                            }
                        }

                        adapter.updateItems(videoList);
                    }

                }

                // Errors are swallowed: the loading animation hides and the list is left as it was.
                @Override
                public void onError(Exception exception) {
                    loadingView.setVisibility(View.GONE);
                }

            });
        } else if (getActivity() instanceof V_RunFolderDetailActivity) {

            // Under the folder screen the list comes straight from the repository, without
            // favourites, sorting or loading animation.
            videoList = PlaybackSession.getInstance().repository.getVideos();
            adapter.updateItems(videoList);

        } else if (getActivity() instanceof V_RunSearchActivity) {

        }

    }

    /**
     * Publishes videoList as the session playlist, with the chosen item as the selection and
     * position reset to 0. It starts V_Third_VideoPlayerActivity only while the session is
     * unlocked, then clears the item's selected flag either way.
     */
    public void openVideoPlayer() {

        // SET REPOSITORY STATE
        PlaybackSession.getInstance().playlistVideos = videoList;
        PlaybackSession.getInstance().selectedVideo = videoList.get(selectedIndex);

        // RESET POSITION
        PlaybackSession.getInstance().position = 0;
        if (!PlaybackSession.getInstance().isLocked) {

            // The player gets the item's getThumbnail path as filePath and the index as ppos.
            startActivity(new Intent(activity, V_Third_VideoPlayerActivity.class)
                    .putExtra("filePath", videoList.get(selectedIndex).getThumbnail())
                    .putExtra("type_", "download")
                    .putExtra("fileName", "")
                    .putExtra("layout", "ruf")
                    .putExtra("ppos", selectedIndex));
        }
        try {
            videoList.get(selectedIndex).setSelected(false);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the MediaStore id for the absolute path and builds an external video content URI
     * from it. It then asks MediaStore for a delete request, which the system shows to the user
     * for confirmation. The outcome arrives in deleteLauncher's callback. If the path is not
     * indexed, the lookup returns 0 and the request names id 0.
     */
    public void deleteVideoApi30(Context context, String video) {

        final ContentResolver resolver = context.getContentResolver();

        // Get the file path
        File file = new File(video);

        // Create a list of uris to delete.
        ArrayList<Uri> uris = new ArrayList<>();

        long id = getMediaStoreId(file.getAbsolutePath(), getActivity());

        // Create a content uri from the id with external content uri
        uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id));
        Collections.addAll(uris);

        // Create a delete intent sender.
        PendingIntent pendingIntent = MediaStore.createDeleteRequest(resolver, uris);
        IntentSender intentSender = pendingIntent.getIntentSender();

        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender)
                .setFillInIntent(null)
                .setFlags(2, 0)
                .build();
        deleteLauncher.launch(intentSenderRequest);
    }

    /**
     * Queries the external Files collection for rows whose DATA column equals the path, fetching
     * only _ID. If several rows match, the last one's id is returned; with no row or a null
     * cursor, the result is 0.
     */
    public long getMediaStoreId(
            String filePath,
            Context context
    ) {
        ContentResolver resolver = context.getContentResolver();

        Uri collection = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA.concat("=?");

        String displayName = filePath;

        String[] selectionArgs = new String[]{displayName};
        Cursor result = resolver.query(
                collection,
                new String[]{MediaStore.Files.FileColumns._ID},
                selection, selectionArgs,
                null
        );

        long fileid = 0L;

        if (result != null) {
            while (result.moveToNext()) {
                // The id column is read as text and parsed to a long; the cursor is closed only
                // after the loop has finished.
                String id = result.getString(result.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileid = Long.parseLong(id);
            }
            result.close();
        }
        return fileid;
    }

    /**
     * Bubble sort directly on videoList, longest duration first. Items swap only when strictly
     * shorter, so equal durations keep their order. Durations 3, 5, 1: the first pass swaps to 5,
     * 3, 1, and the second pass changes nothing.
     */
    public ArrayList<VideoItem> sortByDurationDesc() {
        ArrayList<VideoItem> videos = videoList;

        for (int i = 0; i < videos.size() - 1; i++) {
            for (int j = 0; j < videos.size() - 1 - i; j++) {
                float currentDuration = videos.get(j).getDuration();
                float nextDuration = videos.get(j + 1).getDuration();
                if (currentDuration < nextDuration) {
                    Collections.swap(videos, j, j + 1);
                }
            }
        }
        return videos;
    }

    /**
     * Sorts the titles with IgnoreCaseComparator, then for each title collects, in input order,
     * the items whose title equals it exactly and that are not yet in the result. Titles b, a, b
     * give names a, b, b. The pass for a takes item 1, the first b takes items 0 and 2, and the
     * second b adds nothing. The work is quadratic in the list size.
     */
    public ArrayList<VideoItem> sortByName(ArrayList<VideoItem> videolist) {

        ArrayList<VideoItem> videolist1 = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < videolist.size(); i++) {
            names.add(videolist.get(i).getTitle());
        }

        Collections.sort(names, IgnoreCaseComparator.INSTANCE);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            for (int j = 0; j < videolist.size(); j++) {
                if (name.equals(videolist.get(j).getTitle()) && !videolist1.contains(videolist.get(j))) {
                    videolist1.add(videolist.get(j));
                }
            }
        }
        return videolist1;
    }

    /**
     * Plain reversal of sortByName's result, so items with the same title also come out in reverse
     * input order.
     */
    public ArrayList<VideoItem> sortByNameDesc(ArrayList<VideoItem> videoList) {

        ArrayList<VideoItem> videoList1 = sortByName(videoList);
        Collections.reverse(videoList1);
        return videoList1;

    }

    @Override
    public void onRefresh(boolean isRefreshing) {
        reloadVideos();
    }

    /**
     * Order matters here. Views are found first, the layout manager is set before the adapter
     * exists, listeners are attached, and only then does reloadVideos fill the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.up_a_container, container, false);
        rootView = v;
        activity = getActivity();
        // Sort mode is read once per view creation, so a changed preference applies the next time
        // the view is built.
        sortMode = PreferenceHelper.getInstance(getActivity()).getSortOrder();
        ((BasePlayerActivity) getActivity()).activeFragment = new FavoritesFragment();
        emptyView = v.findViewById(R.id.mEmptyView);
        recyclerView = v.findViewById(R.id.recyclerView);
        loadingView = v.findViewById(R.id.loadingAnimation);
        applyLayoutForOrientation(getOrientation());

        adapter = new FavoritesAdapter(getActivity(), new FavoritesAdapter.TitleListener() {

            @Override
            public void onTitleSelected(String title) {

                // Matches titles ignoring case; if several match, the last one wins.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getTitle().equalsIgnoreCase(title)) {
                        selectedIndex = i;
                    }
                }
                openVideoPlayer();
            }
        });

        // This fragment is both the item-click listener (which deletes) and the listener passed to
        // setEmptyStateListener.
        adapter.setItemClickListener(this);
        adapter.setEmptyStateListener(this);

        recyclerView.setAdapter(adapter);
        reloadVideos();

        return v;
    }

    @Override
    public void onItemClick(VideoItem video, int position) {
        selectedItem = video;

        // MediaStore.createDeleteRequest exists only from API 30 (R), so older devices delete the
        // file through File instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            deleteVideoApi30(getActivity(), video.getThumbnail());

        } else {

            deleteVideoLegacy(video);

        }
    }

}
