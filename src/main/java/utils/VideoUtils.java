package utils;

import android.app.Activity;
import android.net.Uri;

import app.player.ToastUtil;
import app.player.VideoItem;
import status.StatusSaveHelper;

/**
 * Video helpers of the player's option sheets: keeping a copy of a video and naming its type.
 */
public class VideoUtils {

    /** Copies the video into the app's download folder and says how it went. */
    public static void downloadVideo(final Activity activity, VideoItem video) {
        StatusSaveHelper.saveStatus(activity, video.getTitle(), Uri.parse(video.getThumbnail()), true, -1, false,
                (resultCode, position, path) -> ToastUtil.showToast(activity, resultCode == 1 ? "Saved successfully" : "Failed to save"));
    }

    /** The file's extension in capitals, such as "MP4", or "" when it has none. */
    public static String getFileType(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toUpperCase();
    }
}
