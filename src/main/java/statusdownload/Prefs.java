/*
 * Caches one private SharedPreferences file named wa_data and reads or writes two keys in it: a
 * language code, defaulting to "en", and the granted document-tree URI, where an empty string
 * means no folder has been granted yet.
 */
package statusdownload;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class Prefs {

    private static SharedPreferences preferences;

    /**
     * Built from the application context on first use and reused after that, so the cached object
     * does not hold the caller's activity.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (preferences == null)
            preferences = context.getApplicationContext().getSharedPreferences("wa_data", Context.MODE_PRIVATE);
        return preferences;
    }

    public static String getLanguage(Context context) {
        return getPrefs(context).getString("language", "en");
    }

    public static String getTreeUri(Context context) {
        return getPrefs(context).getString("wa_tree_uri", "");
    }

    public static void saveTreeUri(Context context, String uri) {
        getPrefs(context).edit().putString("wa_tree_uri", uri).apply();
    }
}
