/*
 * Handles the app-open ad shown from the splash screen, all through static state shared with
 * V_SplashActivity and AppConfig. The constructor stores the splash activity and this instance and
 * registers for activity and process lifecycle callbacks. Each process ON_START before the main
 * screen is launched calls showIfAvailable, which either shows a fresh ad or starts a load. A load
 * that succeeds shows the ad at once if the remote flags, pause state and splash flags allow it. A
 * load that fails posts a 3.5 s fallback that opens the next screen; V_SplashActivity.mainLaunched
 * is set before each launch and checked on the load, failure, failed-show and foreground paths.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads;

import ads.AppConfig;
import ads.ScreenTracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language.V_AILanguageSelectActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_SplashActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class V_SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * True from onActivityPaused until onActivityResumed of any activity. It blocks the auto-show
     * after load, the fallback launch and the failed-show launch.
     */
    public static boolean isPaused;
    public static V_SplashOpenAds instance;
    public static Activity currentActivity;
    public static long adLoadTime;
    private static String logTag = "googlesplashappopenads---";
    public static AppOpenAd appOpenAd;
    /**
     * Set before a request and cleared in both load callbacks. Together with isAdAvailable, it
     * keeps loadAd to one request at a time.
     */
    public static boolean isLoading;
    /**
     * Once true, showIfAvailable returns at once. Only a failed show sets it back to false.
     */
    public static boolean splashAdShown;
    public static boolean loadFailed;
    public static boolean updateAvailable;
    public static V_MyApplication application;
    /**
     * The fallback runnable and its handler are kept in fields so onActivityPaused can cancel a
     * pending launch.
     */
    Handler handler = null;
    Runnable delayedRunnable;
    /**
     * Declares no methods, so the listener objects passed through showAdIfAvailable carry nothing
     * that this class calls.
     */
    public interface SplashAdCallback {
    }

    /**
     * The activity passed in becomes currentActivity right away, so a load that finishes before
     * any lifecycle callback still has a target.
     */
    public V_SplashOpenAds(V_MyApplication app, Activity activity) {
        super();
        currentActivity = activity;
        instance = this;
        application = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.e(logTag, "SplashAct_splashopen_init");
    }

    private static void loadAd(final Context context, String adUnitId) {

        // Returns without loading if a request is in flight or a fresh ad is held. A repeated
        // foreground during loading therefore adds no request.
        if (isLoading || isAdAvailable()) {
            return;
        }
             isLoading = true;
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", AppConfig.contentRating);
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                Log.e(logTag, "Splashopen_load_ad");

                // The request uses the static application rather than the context argument.
                AppOpenAd.load(application, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(getLogTag(), "Splashopen_failed_load" + loadAdError);
                        isLoading = false;
                        loadFailed = true;
                        instance.handler = new Handler();
                        // Moves on from the splash screen if no ad could be loaded
                        instance.delayedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // matches("yes") with a literal pattern acts as an exact equality
                                // check. The launch happens only when the online splash mode is
                                // off, nothing has launched yet, the app is not paused, no forced
                                // update is pending, an activity is known and the splash is not
                                // initialized.
                                if (!AppConfig.onlineSplashAppOpen.matches("yes")) {
                                    if (!V_SplashActivity.mainLaunched) {
                                        if (!isPaused && !AppConfig.updateNow.matches("yes")) {
                                            if (currentActivity != null && !V_SplashActivity.initialized) {
                                                V_SplashActivity.mainLaunched = true;
                                                Log.e(getLogTag(), "Splashopen_intent_from_fail");
                                                launchNextScreen(currentActivity);
                                            }
                                        }
                                    }
                                }
                            }
                        };
                        // The fallback fires 3500 ms after the failure unless onActivityPaused
                        // removes it first.
                        instance.handler.postDelayed(instance.delayedRunnable, 3500);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        onAppOpenAdLoaded(ad);
                    }

                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;
                        loadFailed = false;
                        adLoadTime = (new Date()).getTime();
                        Log.e(getLogTag(), "Splashopen_adloaded");
                        // Auto-show runs only when the online mode is off and splash app-open is
                        // on. It also requires no launch yet, no forced update, a known activity,
                        // a fresh ad and no pause; otherwise the ad stays stored for a later
                        // foreground.
                        if (!AppConfig.onlineSplashAppOpen.matches("yes")) {
                            if (AppConfig.showSplashAppOpen.matches("yes")) {
                                if (!V_SplashActivity.mainLaunched) {
                                    if (!AppConfig.updateNow.matches("yes")) {
                                        if (currentActivity != null) {
                                            if (isAdAvailable()) {
                                                if (!isPaused) {
                                                    Log.e(getLogTag(), "Splashopen_show_from_load");
                                                    showAdIfAvailable(currentActivity, new SplashAdCallback() {
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }


    /**
     * The "new_checklanguagee" flag read from AppConfig picks the screen. False opens the language
     * screen with aad_isfromsplash true, and true opens the main screen. The calling activity is
     * then finished, so Back does not return to it.
     */
    public static void launchNextScreen(Activity act) {
        if (!AppConfig.peekInstance().readBoolean(act, "new_checklanguagee")) {
            Intent langIntent = new Intent(act, V_AILanguageSelectActivity.class)
                    .putExtra("aad_isfromsplash", true);
            act.startActivity(langIntent);
        } else {
            Intent mainIntent = new Intent(act, V_MainActivity.class);
            act.startActivity(mainIntent);
        }
        act.finish();
    }

    public static boolean isAdAvailable() {
        // Four hours is 14,400,000 ms since adLoadTime. A null ad fails before the time is
        // checked.
        return appOpenAd != null && isWithinHours(4);
    }

    public static void showAdIfAvailable(final Activity activity, final SplashAdCallback onShowAdCompleteListener) {
        Log.e(logTag, "showAdIfAvailable1   ");
        // Always uses the backup ad unit id. The listener is passed along unchanged.
        showIfAvailable(activity, AppConfig.appOpenAdUnitIdBackup, onShowAdCompleteListener);
    }

    private static void showIfAvailable(final Activity activity, String adUnitId, final SplashAdCallback listener) {
        // The guards run in order. With no network, nothing happens, not even a load. If the ad
        // was already shown, nothing happens. If no fresh ad is held, a load starts and its
        // callback may show the result.
        if (!AppConfig.isNetworkConnected(activity)) {
            return;
        }

        if (splashAdShown) {
            return;
        }

        if (!isAdAvailable()) {
            loadAd(activity, adUnitId);
            return;
        }
        Log.e(logTag, "Splashopen_showif_avail");

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal marks the splash ad as shown, so later foregrounds do not show
                        // it again. The launch of the next screen is posted 50 ms later instead of
                        // run inline.
                        V_SplashActivity.wasPaused=false;
                        appOpenAd = null;
                        AppConfig.isAppOpenLoaded=true;
                        splashAdShown = true;
                        Log.e(getLogTag(),"Splashopen_ad_closed");
                        // The close is reported to ScreenTracker only when the splashCloseTimer
                        // remote flag is "yes".
                        if(AppConfig.splashCloseTimer.matches("yes")) {
                            ScreenTracker.trackAdClosed();
                        }
                        Handler handler = new Handler();
                        long delayMillis = 50;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                V_SplashActivity.mainLaunched = true;
                                launchNextScreen(activity);
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        // Resetting the flag lets a later foreground attempt load and show again.
                        // The app moves on now only if it is not paused and nothing has launched
                        // yet.
                        splashAdShown = false;
                        Log.e(getLogTag(),"Splashopen_failed_toshow"+adError);
                        if (!isPaused) {
                            if(!V_SplashActivity.mainLaunched) {
                                V_SplashActivity.mainLaunched = true;
                                launchNextScreen(activity);
                            }
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        splashAdShown = true;
                        AppConfig.isAppOpenLoaded=true;

                        Log.e(getLogTag(),"Splashopen_Showed_full");
                    }

                };
                // The callback is attached before show, so every full-screen event from this ad
                // reaches it.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(activity);
    }

    private static void showFromForeground(String adUnitId) {
        Log.e(logTag, "Splashopen_showif_moveto");
        showIfAvailable(currentActivity, adUnitId, new SplashAdCallback() {
        });
    }

    private static boolean isWithinHours(long numHours) {
        // With adLoadTime still 0, the difference is the full epoch time, so the check returns
        // false.
        long dateDifference = (new Date()).getTime() - adLoadTime;
        long numMilliSecondsPerHour = 3600000L;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Assigns the static instance, as the constructor and onMoveToForeground also do.
        this.instance = this;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e(logTag, "Splashopen_onActivityDestroyed");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity != null) {
            Log.e(logTag, "Splashopen_act_start");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e(logTag, "Splashopen_onActivityPaused");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Any paused activity becomes current and marks the app paused. The pending fallback is
     * cancelled, and nothing here posts it again on resume.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;
        currentActivity = activity;
        if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        Log.e(logTag, "Splashopen_onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        isPaused = false;
        Log.e(logTag, "Splashopen_onActivityResumed");
    }


    /**
     * Runs on every process foreground. The show or load path starts only while
     * V_SplashActivity.mainLaunched is false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        instance = this;
        Log.e(logTag, "issplashshowed  "+ V_SplashActivity.mainLaunched);
        if (!V_SplashActivity.mainLaunched) {
            showFromForeground(AppConfig.appOpenAdUnitIdBackup);
        }
        Log.e(logTag, "Splashopen_movetoforeground");
    }

    /**
     * Gives the anonymous callbacks access to the shared log tag.
     */
    static String getLogTag() {
        return logTag;
    }
}
