package app.player;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.Formatter;

import java.util.ArrayList;

/**
 * Lists the device's videos from Android's media store, newest first, and hands them to the
 * listener on the main thread.
 */
public class VideoLoader {
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Each video's title is its display name, its thumbnail and path its file path, its views
     * text the date it was last changed, its author text the readable size, and its size the byte
     * count.
     */
    public void load(final LoadListener listener) {
        final ArrayList<VideoItem> videos = new ArrayList<>();
        Exception error = null;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                long size = cursor.getLong(2);
                videos.add(new VideoItem(cursor.getString(1), path, Formatter.formatFileSize(context, size), "",
                        DateFormat.format("dd MMM yyyy", cursor.getLong(4) * 1000).toString(),
                        String.valueOf(size), cursor.getLong(3), path));
            }
        } catch (Exception e) {
            error = e;
        }
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onLoaded(videos);
                }
            }
        });
    }
}
