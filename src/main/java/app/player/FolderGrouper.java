/*
 * Splits a list of VideoItem objects into one VideoRepository per parent directory of each item's
 * getThumbnail path. Folders keep the order in which their first video appears, and videos keep
 * input order within each folder; a null or empty input yields an empty list.
 */
package app.player;

import java.io.File;
import java.util.ArrayList;

public abstract class FolderGrouper
{
    public static ArrayList groupByFolder(ArrayList<VideoItem> videoItems)
    {
        ArrayList<VideoRepository> arrFolder = new ArrayList();
        if(videoItems!=null) {
            if (videoItems.size() > 0) {
                for (int i = 0; i < videoItems.size(); i++) {
                    File videoFile = new File(((VideoItem) videoItems.get(i)).getThumbnail());
                    String folderpath = videoFile.getParent();
                    File folderFile = videoFile.getParentFile();
                    // Falls back to the fixed label when the directory is missing on disk, but the
                    // group is still keyed by its path.
                    String foldername = folderFile.exists() ? folderFile.getName() : "Unknow Folder";
                    if (!containsFolder(arrFolder, folderpath)) {
                        arrFolder.add(new VideoRepository(foldername, folderpath));
                    }
                    // Paths are unique in arrFolder, so exactly one repository matches and
                    // receives the item.
                    for (VideoRepository video : arrFolder) {
                        if (video.getPath().equals(folderpath)) {
                            video.getVideos().add((VideoItem) videoItems.get(i));
                        }
                    }
                }
            }
        }
        return arrFolder;
    }

    private static boolean containsFolder(ArrayList<VideoRepository> arrFolder, String folder) {
        for (VideoRepository video : arrFolder) {
            // Uses exact, case-sensitive string comparison, so paths that differ only in case form
            // separate folders.
            if (video.getPath().equals(folder)) {
                return true;
            }
        }
        return false;
    }
}
