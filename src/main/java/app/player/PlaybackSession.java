/*
 * Single shared holder of playback state: repository, selection, playlist, full library, position
 * and lock/playing flags. Fragments and adapters write these public fields directly before
 * starting players.
 */
package app.player;

import java.util.ArrayList;

public class PlaybackSession {

    private static final PlaybackSession instance = new PlaybackSession();
    public boolean isLocked = false;
    public VideoRepository repository;
    public VideoItem selectedVideo;

    public long position = 0;
    public boolean isPlaying = false;
    public boolean isActive = false;

    public ArrayList<VideoItem> playlistVideos = new ArrayList<>();
    public ArrayList<VideoItem> allVideos = new ArrayList<>();

    private PlaybackSession() { }

    public static PlaybackSession getInstance() {
        return instance;
    }

}
