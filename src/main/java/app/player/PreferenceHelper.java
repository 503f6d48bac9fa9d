/*
 * Reads and writes app settings in the default SharedPreferences: the album-grid toggle, the
 * favourites sort mode and a background-audio flag. getInstance creates one shared helper lazily.
 * Each setter commits with apply, which writes to disk in the background while reads see the new
 * value at once.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private static final String ALBUM_GRID = "TOGGLE_ALBUM_GRID";
    private static final String SORT_ORDER = "screen_orientation";
    private static SharedPreferences prefs;
    private static PreferenceHelper instance;

    /**
     * The constructor is public and overwrites the static prefs field, so building another helper
     * also changes what the shared instance reads.
     */
    public PreferenceHelper(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * Builds the helper on first use from the application context, so no Activity is held. Later
     * calls ignore their context.
     */
    public static final PreferenceHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new PreferenceHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    public int getSortOrder() {
        // Defaults to 1 (A-Z) when never set. The key's name is kept for stored settings.
        return prefs.getInt(SORT_ORDER, 1);
    }

    public boolean isAlbumGrid() {
        return prefs.getBoolean(ALBUM_GRID, false);
    }

    public void setAlbumGrid(boolean isAlbumGrid) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ALBUM_GRID, isAlbumGrid);
        editor.apply();
    }

    public void setBackgroundAudio(boolean isAudio) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("BACKGROUND_AUDIO", isAudio);
        editor.apply();
    }

    public void setSortOrder(int sortOrder) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SORT_ORDER, sortOrder);
        editor.apply();

    }

}
