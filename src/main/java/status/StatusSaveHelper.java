package status;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import common.DownloadPaths;
import common.ResultCallback;
import statusdownload.FileUtils;

/**
 * Saves a played video into Download/&lt;DownloadPaths.rootFolder&gt;/&lt;DownloadPaths.subFolder&gt;.
 */
public class StatusSaveHelper {

    /**
     * Copies uri (a content URI or a plain file path) under fileName, or under its own name when
     * fileName is empty, then reports 1 with the copy's path, or 0 when the copy failed.
     */
    public static void saveStatus(Activity activity, String fileName, Uri uri, boolean isVideo, int position,
                                  boolean showToast, ResultCallback callback) {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS
                + File.separator + DownloadPaths.rootFolder + File.separator + DownloadPaths.subFolder);
        folder.mkdirs();
        File target = new File(folder, fileName == null || fileName.isEmpty() ? new File(uri.getPath()).getName() : fileName);
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : activity.getContentResolver().openInputStream(uri)) {
            FileUtils.copy(in, target);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(0, position, null);
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, null, null);
        if (showToast) {
            showMessage("Saved", activity, false);
        }
        callback.onResult(1, position, target.getAbsolutePath());
    }

    public static void showMessage(String message, Activity activity, boolean isLong) {
        Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
