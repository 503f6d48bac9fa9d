package hoststandins;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Android's media store (the "media" provider that MediaStore's collections and
 * MediaStore.createDeleteRequest talk to), for tests under Robolectric, which has none.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media") and name the
 * folders and files it indexes with addFolder / addFile. Every query scans those real files again
 * (folders recursively, skipping hidden names and folders holding .nomedia, as the media scanner
 * does) into a table, and runs the query's selection and sort order on it with SQLite. delete()
 * deletes the matching files. The createDeleteRequest call answers, as Android does, a PendingIntent
 * for the user's confirmation; approveDeleteRequest(intent) is what the system does once the user
 * approves it: it deletes each requested item.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private final Set<File> roots = new LinkedHashSet<>();
    private final Map<String, Long> idsByPath = new HashMap<>();
    private final Map<String, Long> addedTimes = new HashMap<>();
    private SQLiteDatabase db;
    private int requestCount;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    /** Indexes every media file under folder, now and as it changes. */
    public void addFolder(File folder) {
        roots.add(folder.getAbsoluteFile());
    }

    /** Indexes one file, while it exists. */
    public void addFile(File file) {
        roots.add(file.getAbsoluteFile());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = collectionWhere(uri, args);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        rescan();
        return db.query(TABLE, projection, DatabaseUtils.concatenateWhere(where, selection),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    /** Deletes the files of the rows that uri and selection match, and returns how many. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    deleted++;
                }
            }
        }
        return deleted;
    }

    /**
     * MediaStore.createDeleteRequest calls "create_delete_request" with the items in the extras'
     * "clip_data"; the answer's "result" is the PendingIntent of the confirmation, whose intent
     * carries the same items.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData items = extras.getParcelable("clip_data");
        Intent confirmation = new Intent("create_delete_request");
        confirmation.setClipData(items);
        int requestCode;
        synchronized (this) {
            requestCode = ++requestCount;
        }
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), requestCode, confirmation,
                PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** What the system does when the user approves a delete request: deletes each item in it. */
    public int approveDeleteRequest(Intent confirmation) {
        int deleted = 0;
        ClipData items = confirmation.getClipData();
        for (int i = 0; items != null && i < items.getItemCount(); i++) {
            deleted += delete(items.getItemAt(i).getUri(), null, null);
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The app inserts nothing into the media store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates nothing in the media store");
    }

    /**
     * The rows a collection uri covers: content://media/VOLUME/{video,images,audio}/media or
     * content://media/VOLUME/file, each optionally followed by one item's id.
     */
    private static String collectionWhere(Uri uri, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String where = null;
        int idIndex = 2;
        if (segments.size() >= 3 && "media".equals(segments.get(2))) {
            idIndex = 3;
            switch (segments.get(1)) {
                case "video":
                    where = "media_type=3";
                    break;
                case "images":
                    where = "media_type=1";
                    break;
                case "audio":
                    where = "media_type=2";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown media store uri " + uri);
            }
        } else if (segments.size() < 2 || !"file".equals(segments.get(1))) {
            throw new IllegalArgumentException("Unknown media store uri " + uri);
        }
        if (segments.size() > idIndex) {
            where = DatabaseUtils.concatenateWhere(where, "_id=?");
            args.add(segments.get(idIndex));
        }
        return where;
    }

    private void rescan() {
        List<File> files = new ArrayList<>();
        for (File root : roots) {
            collect(root, files);
        }
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (File file : files) {
                db.insert(TABLE, null, describe(file));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void collect(File file, List<File> files) {
        if (file.getName().startsWith(".")) {
            return;
        }
        if (file.isFile()) {
            files.add(file);
            return;
        }
        File[] children = file.listFiles();
        if (children == null || new File(file, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            collect(child, files);
        }
    }

    private ContentValues describe(File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        int mediaType = mimeType == null ? 0 : mimeType.startsWith("image/") ? 1
                : mimeType.startsWith("audio/") ? 2 : mimeType.startsWith("video/") ? 3 : 0;
        Long id = idsByPath.get(path);
        if (id == null) {
            id = (long) idsByPath.size() + 1;
            idsByPath.put(path, id);
            addedTimes.put(path, System.currentTimeMillis() / 1000);
        }
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", dot < 0 ? name : name.substring(0, dot));
        values.put("mime_type", mimeType);
        values.put("media_type", mediaType);
        values.put("_size", file.length());
        values.put("duration", mediaType == 2 || mediaType == 3 ? duration(path) : 0);
        values.put("date_added", addedTimes.get(path));
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("bucket_id", parent == null ? null : String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
        values.put("bucket_display_name", parent == null ? null : parent.getName());
        return values;
    }

    /** The playing time in ms that the file's metadata gives, or 0 when it can't be read. */
    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
