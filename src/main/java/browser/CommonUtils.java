package browser;

import android.content.Context;
import android.content.res.Resources;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.util.Arrays;

import ads.AppConfig;

/**
 * Helpers of the in-app browser; messages and link finding are the chooser's (utils.CommonUtils).
 */
public class CommonUtils extends utils.CommonUtils {

    public static boolean isOnline(Context context) {
        return AppConfig.isNetworkConnected(context);
    }

    /**
     * The sites whose pages never get the download button (V_MyApplication.items).
     */
    public static void loadItems() {
        V_MyApplication.items = Arrays.asList(resources().getStringArray(R.array.browser_excluded_sites));
    }

    /**
     * The patterns of page URLs whose videos the chooser can find (V_MyApplication.tags).
     */
    public static void loadTags() {
        V_MyApplication.tags = resources().getStringArray(R.array.browser_video_pages);
    }

    /**
     * The mobile user agent ("ua1", the default of the user_ag_set setting).
     */
    public static String getUserAgent(String key) {
        return "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) "
                + "Chrome/80.0.3987.162 Mobile Safari/537.36";
    }

    /**
     * The search template ("se_one", the default of the def_search_eng setting).
     */
    public static String getSearchUrl(String key) {
        return "https://www.google.com/search?q=%s";
    }

    public static boolean isExcludedUrl(String url) {
        return !url.startsWith("http");
    }

    public static boolean isExcludedSite(String url) {
        if (V_MyApplication.items != null) {
            for (Object site : V_MyApplication.items) {
                if (url.contains(site.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The sites the home screen also refuses (Unsupported_sites).
     */
    public static boolean isUnsupportedUrl(String url) {
        for (String site : resources().getStringArray(R.array.Unsupported_sites)) {
            if (url.contains(site)) {
                return true;
            }
        }
        return false;
    }

    private static Resources resources() {
        return V_MyApplication.getInstance().getResources();
    }
}
