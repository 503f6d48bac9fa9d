package app.player;

import java.util.ArrayList;

/**
 * One folder of videos: its name, its directory path and the videos found in it.
 */
public class VideoRepository {
    private final String name;
    private final String path;
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoRepository(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }
}
