package ads;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

/**
 * Interstitial frequency control shared by every screen. preloadInterstitial loads one interstitial over a
 * waterfall of unit ids; the back-press hook of each screen shows it when it is loaded and the limits allow:
 * at most maxInterAdsShow ads per process, one every interGap back presses (the first press already when
 * firstTime is set), and none for interCountDownTimer seconds after an ad has closed.
 */
public class ScreenTracker {
    public static int maxInterAdsShow;
    public static int interGap;
    public static int interCountDownTimer;
    public static boolean firstTime;

    static InterstitialAd interstitialAd;
    static boolean loading;
    static List<String> adUnitIds;
    static int shownCount;
    static int backPresses;
    static long blockedUntil;

    /**
     * Loads adUnitIds[startIndex]; a failed load moves on to the next id. Does nothing while an ad is
     * loaded or loading.
     */
    public static void preloadInterstitial(Activity activity, List<String> adUnitIds, int startIndex) {
        if (interstitialAd != null || loading || startIndex >= adUnitIds.size()) {
            return;
        }
        ScreenTracker.adUnitIds = adUnitIds;
        loading = true;
        InterstitialAd.load(activity, adUnitIds.get(startIndex), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        loading = false;
                        preloadInterstitial(activity, adUnitIds, startIndex + 1);
                    }
                });
    }

    /**
     * Counts a back press and shows the loaded interstitial over activity when it is due.
     */
    public static void trackScreen(Activity activity, String screenName) {
        backPresses++;
        boolean due = (firstTime && shownCount == 0) || backPresses >= interGap;
        if (interstitialAd == null || shownCount >= maxInterAdsShow || !due
                || SystemClock.elapsedRealtime() < blockedUntil) {
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        shownCount++;
        backPresses = 0;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                trackAdClosed();
                preloadInterstitial(activity, adUnitIds, 0);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                preloadInterstitial(activity, adUnitIds, 0);
            }
        });
        ad.show(activity);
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

    /**
     * A full-screen ad has closed: no interstitial for the next interCountDownTimer seconds.
     */
    public static void trackAdClosed() {
        blockedUntil = SystemClock.elapsedRealtime() + interCountDownTimer * 1000L;
    }
}
