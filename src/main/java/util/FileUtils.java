package util;

import android.net.Uri;

/**
 * File name helpers of the player.
 */
public class FileUtils {

    /** The last path segment of a path or URI string: "/a/b/clip.mp4" gives "clip.mp4". */
    public static String getFileName(String path) {
        String name = Uri.parse(path).getLastPathSegment();
        return name != null ? name : path;
    }
}
