package browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * The browser's history: each visited page's title, URL and icon, one row per URL.
 */
public class HistoryStore extends SQLiteOpenHelper {
    private static HistoryStore instance;

    public static synchronized HistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    private HistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (url TEXT PRIMARY KEY, title TEXT, icon BLOB, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * An empty title or a missing icon keeps the one already stored for the URL.
     */
    public synchronized void addEntry(String title, String url, Bitmap icon) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (icon != null) {
            values.put("icon", toPng(icon));
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("history", values, "url = ?", new String[]{url}) == 0) {
            db.insert("history", null, values);
        }
    }

    /**
     * Sets the icon of the URL's entry; with addIfMissing, a URL not yet stored is added.
     */
    public synchronized void updateIcon(String title, String url, Bitmap icon, boolean addIfMissing) {
        if (icon == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("icon", toPng(icon));
        if (getWritableDatabase().update("history", values, "url = ?", new String[]{url}) == 0 && addIfMissing) {
            addEntry(title, url, icon);
        }
    }

    private static byte[] toPng(Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
