package ads;

import android.app.Activity;

import java.util.List;

/**
 * Interstitial frequency control shared by every screen: the back-press hook of each screen asks it whether an
 * interstitial is due. (Skeleton: H-start fills the behaviour.)
 */
public class ScreenTracker {
    public static int maxInterAdsShow;
    public static int interGap;
    public static int interCountDownTimer;
    public static boolean firstTime;

    public static void trackScreen(Activity activity, String screenName) {
    }

    public static void track(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void handleBack(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void handleBackPressed(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void onBackPressed(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void onScreenBack(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void trackScreenExit(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public static void trackAdClosed() {
    }

    public static void requestPermissions(Activity activity, List<String> adUnitIds, int startIndex) {
    }
}
