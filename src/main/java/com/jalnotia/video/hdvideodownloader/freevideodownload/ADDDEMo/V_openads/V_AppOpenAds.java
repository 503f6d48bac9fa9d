/*
 * Keeps one app-open ad for the whole process and shows it whenever the app comes back to the
 * foreground. The constructor registers the object for activity callbacks and process lifecycle
 * events. Those activity callbacks track the activity to show over, and each process ON_START
 * calls showAdIfAvailable. A show needs an ad loaded less than four hours ago and
 * suppressNextAppOpenAd cleared; otherwise a new load is started. The ad and its flags are public
 * statics, so other code can read or set them.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads;

import ads.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class V_AppOpenAds
    implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    /**
     * Shared loaded ad. It is null when there is nothing to show, set by the load callback and
     * cleared after a dismiss or a failed show.
     */
    public static AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private V_MyApplication application;
    private Activity currentActivity;
    public static boolean appOpenAdLoaded=false;
    /**
     * Set true once an ad is on screen and cleared in onAdDismissedFullScreenContent. While it is
     * true, showAdIfAvailable only calls fetchAd.
     */
    public static boolean suppressNextAppOpenAd=false;
    /**
     * Epoch milliseconds of the last successful load. Before any load it is 0, which
     * wasLoadTimeLessThan treats as stale.
     */
    private long loadTime = 0;
    public static boolean appOpenAdShown=false;
    /**
     * Registering for both callback sources is what drives currentActivity and the ON_START show
     * attempt, so no other setup call is needed after construction.
     */
    public V_AppOpenAds(V_MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.e("googleappopenads---","appopen_init");
    }

    public void fetchAd(String adId) {

        // A fresh ad already held is kept rather than replaced, so repeated calls from
        // showAdIfAvailable and the dismiss path start no extra request.
        if (isAdAvailable()) {
            return;
        }
        Log.e("googleappopenads---","appopen_fetch_ad-- "+" "+adId);

        // onAdLoaded forwards to onAppOpenAdLoaded, which stores the ad and its load time. A
        // failure only logs, so the ad stays null and the next foreground or dismiss tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                appOpenAdLoaded = true;
                Log.e("googleappopenads---","appopen__ad_loaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("googleappopenads---","appopen__failed_load"+loadAdError);
            }
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                this.onAppOpenAdLoaded(ad);
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(application, adId, request, loadCallback);
    }

    private AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        // The AppConfig content rating goes to the AdMob adapter as the max_ad_content_rating
        // network extra.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Compares elapsed time since loadTime with numHours in milliseconds. For example, 4 gives
     * 14,400,000 ms, so an ad loaded 3 h 59 min ago passes and one loaded exactly 4 h ago does
     * not.
     */
    private boolean wasLoadTimeLessThan(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        Log.e("wasLoadTimeLessThanNHoursAgo","dateDifference: "+dateDifference);
        long numMilliSecondsPerHour = 3600000L;
        Log.e("wasLoadTimeLessThanNHoursAgo","numMilliSecondsPerHour: "+numMilliSecondsPerHour);
        Log.e("wasLoadTimeLessThanNHoursAgo","numMilliSecondsPerHour: "+(numMilliSecondsPerHour * numHours));
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    // A loaded ad is only used within four hours of loading
    public boolean isAdAvailable() {
        return appOpenAd !=null && wasLoadTimeLessThan(4L);
    }

    public void showAdIfAvailable() {
        // Both conditions must hold. A suppressed or missing or stale ad falls to the else branch,
        // which only loads.
        if (!suppressNextAppOpenAd && isAdAvailable()){
            Log.e("googleappopenads---","appopen_show_ad_if");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            suppressNextAppOpenAd = false;
                            fetchAd(AppConfig.appOpenAdUnitIdMain);
                            Log.e("googleappopenads---","appopen_ad_dismiss");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The unusable ad is dropped and a new one loaded, as after a dismiss.
                            appOpenAd = null;
                            fetchAd(AppConfig.appOpenAdUnitIdMain);
                            Log.e("googleappopenads---","appopen_failed_to_show"+adError);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Blocks any further show from showAdIfAvailable until the dismiss
                            // callback clears the flag again.
                            suppressNextAppOpenAd = true;
                            appOpenAdShown=true;
                            Log.e("googleappopenads---","appopen_show_full");
                        }
                    };
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        }else {
            // When suppressed with a fresh ad still held, fetchAd returns at once, so a request is
            // sent only when no usable ad exists.
            fetchAd(AppConfig.appOpenAdUnitIdMain);
            Log.e("googleappopenads---","appopen_reload_ad");
        }
    }    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is dropped when any activity is destroyed. The next onActivityStarted or
        // onActivityResumed sets it again.
        currentActivity = null;
    }    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("googleappopenads---","appopen_onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        Log.e("googleappopenads---","appopen_onActivityResumed");
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole moves to the foreground, not on
     * every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        V_AppOpenAds.this.showAdIfAvailable();
    }
}
