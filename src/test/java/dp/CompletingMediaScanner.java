package dp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The media scanner as the app meets it on a device: it reports each scanned file back on another
 * thread with the file's media-store uri (null when the media store doesn't hold it). Robolectric's
 * own scanner only records the paths and never calls back.
 */
@Implements(MediaScannerConnection.class)
public class CompletingMediaScanner {
    static Thread last;

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) return;
        last = new Thread(() -> {
            for (String path : paths) callback.onScanCompleted(path, uriOf(context, path));
        });
        last.start();
    }

    private static Uri uriOf(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = context.getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            return c != null && c.moveToFirst() ? MediaStore.Files.getContentUri("external", c.getLong(0)) : null;
        }
    }

    /** Waits for the last scan's report, then runs what it handed to the main thread. */
    static void finish() throws InterruptedException {
        if (last != null) last.join();
        last = null;
        shadowOf(Looper.getMainLooper()).idle();
    }
}
