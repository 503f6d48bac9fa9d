package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import java.util.ArrayList;

import app.player.VideoItem;

/**
 * A screen told when a list fragment's videos change, such as after a delete.
 */
public interface VideoListHost {
    void onVideoListChanged(ArrayList<VideoItem> videos);
}
