package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.player.BaseVideoFragment;
import app.player.PlaybackSession;
import app.player.VideoItem;
import app.player.FolderVideosFragment;
import app.player.FavoritesFragment;
import app.player.AllVideosFragment;

/**
 * The parent of the player's list screens (home, folder and search): the shared playback session,
 * the list fragment told of list changes, and playing the video a row's options sheet picked.
 */
public class BasePlayerActivity extends base.BaseActivity implements VideoListHost {
    public PlaybackSession session = PlaybackSession.getInstance();
    public BaseVideoFragment listFragment;
    public BaseVideoFragment activeFragment;

    /** Hands a changed list to the screen's list; screens that keep one override it. */
    public void refreshList(ArrayList<VideoItem> videos) {
    }

    public void updateVideoList(ArrayList<VideoItem> videos) {
        refreshList(videos);
    }

    @Override
    public void onVideoListChanged(ArrayList<VideoItem> videos) {
        refreshList(videos);
    }

    public void showPlayer(Activity activity, boolean fromSheet) {
        playSelected(activity);
    }

    public void openPlayer(Activity activity, boolean fromSheet) {
        playSelected(activity);
    }

    public void showPopupPlayer(Activity activity, boolean fromSheet) {
        playSelected(activity);
    }

    /**
     * Opens session.selectedVideo in the player that a tap on the same list opens, at its place
     * in that player's list: search results, the folder's videos, the favourites, or all videos.
     */
    private void playSelected(Activity activity) {
        VideoItem video = session.selectedVideo;
        ArrayList<VideoItem> list = AllVideosFragment.videoList;
        Class<?> player = V_OneVideoPlayerActivity.class;
        if (activity instanceof V_RunSearchActivity) {
            list = V_RunSearchActivity.searchResults;
            player = V_Four_VideoPlayerActivity.class;
        } else if (activity instanceof V_RunFolderDetailActivity) {
            list = FolderVideosFragment.videoList;
            player = V_Second_VideoPlayerActivity.class;
        } else if (FavoritesFragment.videoList.contains(video)) {
            list = FavoritesFragment.videoList;
            player = V_Third_VideoPlayerActivity.class;
        }
        activity.startActivity(new Intent(activity, player).putExtra("filePath", video.getThumbnail())
                .putExtra("type_", "download").putExtra("fileName", "").putExtra("layout", "ruf")
                .putExtra("ppos", Math.max(0, list.indexOf(video))));
    }
}
