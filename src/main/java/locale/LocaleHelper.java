package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language chosen on the language screen and wraps a screen's base context in it. Until a language is
 * chosen, contexts are returned as they are (the device language).
 */
public class LocaleHelper {
    private static final String PREFS = "LANGLO";
    private static final String KEY_LANGUAGE = "LANGCODE";

    /**
     * Stores lang as the chosen language and returns a context whose resources use it.
     */
    public static Context wrap(Context context, String lang) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, lang).apply();
        return withLocale(context, lang);
    }

    /**
     * Returns a context in the stored language, or context itself when none is stored.
     */
    public static Context wrap(Context context) {
        String lang = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        return lang == null ? context : withLocale(context, lang);
    }

    public static Context onAttach(Context context) {
        return wrap(context);
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    private static Context withLocale(Context context, String lang) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(lang));
        return context.createConfigurationContext(configuration);
    }
}
