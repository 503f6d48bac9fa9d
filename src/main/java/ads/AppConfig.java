/*
 * Holds process-wide ad settings in static fields that other code reads and overwrites directly.
 * These are text switches set to "yes" or "no", ad unit id strings, booleans tracking what has
 * loaded or is showing, and three slots for loaded native ads. A lazily created single instance
 * carries the only instance state, a default SharedPreferences handle that is fetched on the first
 * boolean read or write and reused after that. A static check reports whether the device has a
 * network connection that is active or starting.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.nativead.NativeAd;

public class AppConfig {
    public static AppConfig instance;
    public SharedPreferences prefs;

    /**
     * Each show or enable switch starts as the text "yes" or "no" rather than a boolean, so any
     * check against it is a string comparison. A static value lasts only for the process and
     * returns to these defaults on the next start.
     */
    public static String showDpGeneratorBanner = "yes";

    public static String showHashtagCategoryBanner = "yes";

    public static String showExitDialogAd = "yes";

    public static String showLanguageNativeAd = "yes";

    public static String showLanguageBigNativeAd = "yes";

    public static String showHelpNativeAd = "yes";

    public static String showTwitterNativeAd = "yes";

    public static String showHelpBigNativeAd = "no";

    public static String showTwitterBigNativeAd = "yes";

    public static String showNineGagSmallNativeAd = "yes";

    public static String showHashtagSubcategorySmallNativeAd = "yes";

    public static String showVideoPlayerSmallNativeAd = "yes";

    public static String showCreationFolderSmallNativeAd = "yes";

    public static String splashCloseTimer = "yes";

    public static String onlineSplashAppOpen = "no";

    public static String showSplashAppOpen = "yes";

    public static String updateNow = "no";

    public static String bannerEnabled = "yes";

    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
    /**
     * The store listing the update dialog opens; remote config's playstore_link replaces it.
     */
    public static String playStoreLink = playStoreUrlPrefix + "com.jalnotia.video.hdvideodownloader.freevideodownload";
    public static String contentRating = "PG";

    /**
     * These shared status flags are all false at class load, and nothing in this class sets them,
     * so their values depend entirely on the code that assigns them.
     */
    public static boolean isAppOpenLoaded = false;
    public static boolean isAppOpenShowing = false;
    public static boolean splashOpenAdsCreated = false;
    public static boolean isNativeLoaded = false;
    public static boolean isBannerLoaded = false;
    public static boolean isNativeFirstLoaded = false;
    public static boolean isNativeSecondLoaded = false;
    public static boolean isNativeThirdLoaded = false;
    public static boolean isBannerLoadedA = false;
    public static boolean isBannerLoadedB = false;
    public static boolean isInterstitialShowing = false;
    public static boolean nativeAdLoading = false;
    public static boolean nativeAdLoadedOnce = false;

    public static String appOpenAdUnitIdMain = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String appOpenAdUnitIdBackup = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static String nativeAdUnitIdA = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * This slot for a loaded native ad is null until some caller stores one, so readers must
     * handle null.
     */
    public static NativeAd nativeAdFirst;

    public static String nativeAdUnitIdB = "YOUR_NATIVE_AD_UNIT_ID";
    public static NativeAd nativeAdSecond;

    public static String nativeAdUnitIdC = "YOUR_NATIVE_AD_UNIT_ID";
    public static NativeAd nativeAdThird;

    public static String bannerAdUnitIdMain = "YOUR_BANNER_AD_UNIT_ID";

    public static String bannerAdUnitIdBackup = "YOUR_BANNER_AD_UNIT_ID";

    public static String nativeAdUnitIdD = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdE = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdF = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdG = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdH = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdI = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdJ = "YOUR_NATIVE_AD_UNIT_ID";

    public static String bannerAdUnitIdThird = "YOUR_BANNER_AD_UNIT_ID";

    public static String bannerAdUnitIdFourth = "YOUR_BANNER_AD_UNIT_ID";

    public static String bannerAdUnitIdFifth = "YOUR_BANNER_AD_UNIT_ID";

    public static String nativeAdUnitIdK = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitIdL = "YOUR_NATIVE_AD_UNIT_ID";

    public static String interstitialAdUnitIdMain = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String interstitialAdUnitIdBackup = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String showMainBanner = "yes";
    public static String showWhatsAppPreviewBanner = "yes";
    public static String showPlayerFolderBanner = "yes";

    /**
     * Returns the instance without creating it, so the result is null until getInstance has run
     * once.
     */
    public static AppConfig peekInstance() {
        return instance;
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * context reaches the constructor only that first time.
     */
    public static AppConfig getInstance(Context cxt) {
        if (instance == null) instance = new AppConfig(cxt);
        return instance;
    }

    /**
     * The context is not kept here; preferences are resolved later by readBoolean or writeBoolean.
     */
    public AppConfig(Context context) {
    }

    /**
     * Any exception while reaching the connectivity service leaves netInfo null, so the result is
     * false rather than a thrown error.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo netInfo = null;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = conMgr.getActiveNetworkInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // True both for a live connection and for one that is still being set up.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Fetches the default preferences only while prefs is still null, so the ctx passed on later
     * calls is unused; a key that was never written reads as false.
     */
    public boolean readBoolean(Context ctx, String key) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return prefs.getBoolean(key, false);
    }

    public void writeBoolean(Context ctx, String key, boolean value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously and returns only once the value is stored.
        edit.commit();
    }


}
