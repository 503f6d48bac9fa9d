package app.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;

import app.player.VideoItem;

/**
 * File helpers of the search list: a file's last-changed date and sharing a video.
 */
public class FileUtils {

    public static String formatLastModified(String path) {
        return DateFormat.format("dd MMM yyyy, HH:mm", new File(path).lastModified()).toString();
    }

    /** Offers the video to other apps through the system chooser, as its media-store content URI. */
    public static void shareVideo(Activity activity, VideoItem video) {
        Uri uri = null;
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{video.getThumbnail()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        if (uri == null) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share video"));
    }
}
