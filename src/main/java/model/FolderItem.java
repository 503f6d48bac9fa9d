package model;

/**
 * One sub-folder of the download root as V_Items_Activity lists it: its name, path, number of
 * media files and the path of the file shown as its thumbnail.
 */
public class FolderItem {
    private final String name;
    private final String path;
    private final int mediaCount;
    private final String thumbnailPath;

    public FolderItem(String name, String path, int mediaCount, String thumbnailPath) {
        this.name = name;
        this.path = path;
        this.mediaCount = mediaCount;
        this.thumbnailPath = thumbnailPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
