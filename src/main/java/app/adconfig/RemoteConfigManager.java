/*
 * Loads ad settings from Firebase Remote Config and copies each non-empty value into the static
 * fields of AppConfig and ScreenTracker, where other screens read them. fetchRemoteConfig starts a
 * one-second tick counter on a Handler, asks Firebase to fetch and activate, and on completion
 * stops the counter and records the elapsed seconds inside analytics event names. On success, an
 * updatenow value of exactly "yes" can open a non-cancelable update dialog whose button leads to
 * the store link. The fields shared by these methods are all static, so the last activity passed
 * to fetchRemoteConfig is the one the dialog and store intents use.
 */
package app.adconfig;

import ads.AppConfig;
import ads.ScreenTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_SplashActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_SplashOpenAds;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;

/**
 * Holds only static members, so callers use it without creating an instance, and every call shares
 * the same timer, dialog and activity.
 */
public abstract class RemoteConfigManager {
    /**
     * Created when the class is first loaded; the no-argument Handler constructor binds to the
     * looper of that thread, so tick callbacks run there.
     */
    public static final Handler handler = new Handler();
    /**
     * The tick currently scheduled on handler; startTimer replaces it and stopTimer removes it, so
     * only the latest one can be cancelled.
     */
    public static Runnable timerTask;
    /**
     * Counts completed ticks since startTimer, so it approximates seconds until the fetch
     * completes; e.g. a fetch finishing after seven ticks logs events ending in 7.
     */
    public static int elapsedSeconds = 0; // Timer in seconds
    /**
     * When false, ticks keep rescheduling but stop incrementing; stopTimer clears it and
     * fetchRemoteConfig sets it again before each new timer.
     */
    public static boolean counting = true; // Flag to control counting
    public static boolean fetching = false;
    /**
     * Created once on the first showUpdateDialog call and reused afterwards, so it stays tied to
     * whichever activity was current at that moment.
     */
    public static Dialog dialog;
    /**
     * Overwritten on every fetch; openPlayStore and showUpdateDialog start intents and build the
     * dialog from this reference, not from a parameter.
     */
    public static Activity activity;
    /**
     * Kept static so the completion listener can read values after fetchAndActivate has activated
     * them.
     */
    public static FirebaseRemoteConfig remoteConfig;

    /* Check Remote Configurration to fetch Data From Firebase */
    public static void fetchRemoteConfig(Activity activity) {
        // The start is recorded in both logcat and Firebase Analytics so success and failure
        // counts can be compared against attempts.
        Log.e("firebase----", "remort_data_loadstart");
        V_MyApplication.analytics.logEvent("remort_data_loadstart", new Bundle());
        // Must come before startTimer, which does not touch counting; if a previous stopTimer had
        // left it false, the new ticks would never increment and the 120 limit would never be
        // reached.
        counting = true;
        startTimer();


        // Stored before the fetch so the listener, the update dialog and the store intents all use
        // this activity.
        RemoteConfigManager.activity = activity;
        // Get the Remote Config instance
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of zero lets each call go to the server instead of serving a
        // cached result still inside the throttling window.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Fetch and activate the remote config settings
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            // Registered with the activity, so under the Tasks API the listener is dropped when
            // that activity stops, and a fetch finishing later applies nothing.
            @Override
            public void onComplete(Task<Boolean> task) {
                // On success, every key is read, non-empty values overwrite the current static
                // settings, the timer is stopped, and an update prompt may be shown.
                if (task.isSuccessful()) {
                    // The Boolean result is true when activation changed the active values; false
                    // means the same values were already active, but they are still read and
                    // applied below.
                    boolean updated = (Boolean) task.getResult();
                    Log.e("firebase----", "remort_data_success");
                    V_MyApplication.analytics.logEvent("remort_data_success", new Bundle());
                    Log.e("firebase----", "remort_data_successtime" + elapsedSeconds);
                    // Seconds are appended to the event name itself, so each duration becomes its
                    // own event, e.g. remort_data_successtime3.
                    V_MyApplication.analytics.logEvent("remort_data_successtime" + elapsedSeconds, new Bundle());
                    Log.e("firebase----", "Config params updated: " + updated);
                    if (updated) {
                        V_MyApplication.analytics.logEvent("remort_data_updated_true", new Bundle());
                    } else {
                        V_MyApplication.analytics.logEvent("remort_data_updated_false", new Bundle());

                    }
                    // Firebase returns an empty string for a key with no value, which is why each
                    // value below is tested for emptiness before use.
                    String remort_add_google_appopen_ids = remoteConfig.getString("add_google_appopen_ids");
                    String remort_add_google_splash_openads_ids = remoteConfig.getString("add_google_splash_openads_ids");
                    String remort_add_latest_ads_google_interstitial__First_ids = remoteConfig.getString("add_latest_ads_google_interstitial__First_ids");
                    String remort_add_latest_ads_google_interstitial__Seconds_ids = remoteConfig.getString("add_latest_ads_google_interstitial__Seconds_ids");
                    String remort_max_inter_ads_show = remoteConfig.getString("add_ginter_max_inter_ads_show");
                    String remort_add_ginter_gapbetweentwointer = remoteConfig.getString("add_ginter_gapbetweentwointer");
                    String remort_add_ginter_CountDownTimer = remoteConfig.getString("add_ginter_CountDownTimer");
                    String remort_first_time = remoteConfig.getString("firsttime");
                    String remort_add_online_splash_appopn = remoteConfig.getString("online_splash_appopen");
                    String remort_add_Splash_appopn_show = remoteConfig.getString("add_Splash_appopn_show");
                    String remort_add_splash_CloseTimer = remoteConfig.getString("add_splash_CloseTimer");
                    String remort_updatenow = remoteConfig.getString("updatenow");
                    String remort_play_store_link = remoteConfig.getString("playstore_link");
                    String remort_max_ad_content_rating = remoteConfig.getString("max_ad_content_rating");
                    String remort_Exit_dialog_ad_show = remoteConfig.getString("add_Exit_dialog_ad_show");
                    String remort_add_latest_ads_exit_native_ad_id__First_ids = remoteConfig.getString("add_latest_ads_exit_native_ad_id__First_ids");
                    String remort_add_latest_ads_exit_native_ad_id__Second_ids = remoteConfig.getString("add_latest_ads_exit_native_ad_id__Second_ids");
                    String remort_add_language_native_bignative_show = remoteConfig.getString("add_language_native_bignative_show");
                    String remort_add_language_native_adshow = remoteConfig.getString("add_language_native_adshow");
                    String remort_add_language_native_banner_ids = remoteConfig.getString("add_language_native_banner_ids");
                    String remort_add_language_native_bignative_ids = remoteConfig.getString("add_language_native_bignative_ids");

                    String remort_banner_show_wppreviewAct = remoteConfig.getString("banner_show_wppreviewAct");
                    String remort_banner_show_PlayerFolderAct = remoteConfig.getString("banner_show_PlayerFolderAct");
                    String remort_banner_show_DPGENERAAct = remoteConfig.getString("banner_show_DPGENERAAct");
                    String remort_banner_show_hastagcateAct = remoteConfig.getString("banner_show_hastagcateAct");

                    String remort_mainact_banner_google_show = remoteConfig.getString("mainact_banner_google_show");
                    String remort_google_banner_wppreviewAct = remoteConfig.getString("google_banner_wppreviewAct");
                    String remort_google_banner_FolderAct_ID = remoteConfig.getString("google_banner_FolderAct_ID");
                    String remort_google_banner_DPGENAAct_ID = remoteConfig.getString("google_banner_DPGENAAct_ID");
                    String remort_google_banner_HasTagcateAct_ID = remoteConfig.getString("google_banner_HasTagcateAct_ID");
                    String remort_google_banner = remoteConfig.getString("google_banner");

                    String remort_NinegagdownloadAct_Smallnative_ID = remoteConfig.getString("NinegagdownloadAct_Smallnative_ID");
                    String remort_HasSubcateAct_Smallnative_ID = remoteConfig.getString("HasSubcateAct_Smallnative_ID");
                    String remort_VideoplayerAct_Smallnative_ID = remoteConfig.getString("VideoplayerAct_Smallnative_ID");
                    String remort_CreationFolderAct_Smallnative_ID = remoteConfig.getString("CreationFolderAct_Smallnative_ID");


                    String remort_add_new_HelpAct_native_adshow = remoteConfig.getString("add_new_HelpAct_native_adshow");
                    String remort_twitterAct_native_adshow = remoteConfig.getString("twitterAct_native_adshow");
                    String remort_add_new_HelpAct_native_bignative_show = remoteConfig.getString("add_new_HelpAct_native_bignative_show");
                    String remort_twitterAct_bignative_show = remoteConfig.getString("twitterAct_bignative_show");

                    String remort_add_new_HelpAct_native_banner_ids = remoteConfig.getString("add_new_HelpAct_native_banner_ids");
                    String remort_twiiterAct_Smallnative_banner_ids = remoteConfig.getString("twiiterAct_Smallnative_banner_ids");
                    String remort_add_new_HelpAct_native_bignative_ids = remoteConfig.getString("add_new_HelpAct_native_bignative_ids");
                    String remort_twitterAct_bignative_ids = remoteConfig.getString("twitterAct_bignative_ids");

                    String remort_NinegagdownloadAct_smallNative = remoteConfig.getString("NinegagdownloadAct_smallNative");
                    String remort_HassubcateAct_smallNative = remoteConfig.getString("HassubcateAct_smallNative");
                    String remort_VideoplayerAct_smallNative = remoteConfig.getString("VideoplayerAct_smallNative");
                    String remort_CreationFolderAct_smallNative = remoteConfig.getString("CreationFolderAct_smallNative");


                    // matches("") is true only for an empty string, so a missing or blank key
                    // leaves the current field value, whether a default or one from an earlier
                    // fetch.
                    if (!remort_add_google_appopen_ids.matches(""))
                        AppConfig.appOpenAdUnitIdMain = remort_add_google_appopen_ids;
                    if (!remort_banner_show_wppreviewAct.matches(""))
                        AppConfig.showWhatsAppPreviewBanner = remort_banner_show_wppreviewAct;
                    if (!remort_banner_show_PlayerFolderAct.matches(""))
                        AppConfig.showPlayerFolderBanner = remort_banner_show_PlayerFolderAct;
                    if (!remort_banner_show_DPGENERAAct.matches(""))
                        AppConfig.showDpGeneratorBanner = remort_banner_show_DPGENERAAct;
                    if (!remort_banner_show_hastagcateAct.matches(""))
                        AppConfig.showHashtagCategoryBanner = remort_banner_show_hastagcateAct;
                    if (!remort_mainact_banner_google_show.matches(""))
                        AppConfig.showMainBanner = remort_mainact_banner_google_show;
                    if (!remort_google_banner_wppreviewAct.matches(""))
                        AppConfig.bannerAdUnitIdBackup = remort_google_banner_wppreviewAct;
                    if (!remort_google_banner_FolderAct_ID.matches(""))
                        AppConfig.bannerAdUnitIdThird = remort_google_banner_FolderAct_ID;
                    if (!remort_google_banner_DPGENAAct_ID.matches(""))
                        AppConfig.bannerAdUnitIdFourth = remort_google_banner_DPGENAAct_ID;
                    if (!remort_google_banner_HasTagcateAct_ID.matches(""))
                        AppConfig.bannerAdUnitIdFifth = remort_google_banner_HasTagcateAct_ID;
                    if (!remort_NinegagdownloadAct_Smallnative_ID.matches(""))
                        AppConfig.nativeAdUnitIdG = remort_NinegagdownloadAct_Smallnative_ID;
                    if (!remort_HasSubcateAct_Smallnative_ID.matches(""))
                        AppConfig.nativeAdUnitIdH = remort_HasSubcateAct_Smallnative_ID;
                    if (!remort_VideoplayerAct_Smallnative_ID.matches(""))
                        AppConfig.nativeAdUnitIdI = remort_VideoplayerAct_Smallnative_ID;
                    if (!remort_CreationFolderAct_Smallnative_ID.matches(""))
                        AppConfig.nativeAdUnitIdJ = remort_CreationFolderAct_Smallnative_ID;
                    if (!remort_google_banner.matches(""))
                        AppConfig.bannerAdUnitIdMain = remort_google_banner;
                    if (!remort_add_google_splash_openads_ids.matches(""))
                        AppConfig.appOpenAdUnitIdBackup = remort_add_google_splash_openads_ids;
                    if (!remort_add_latest_ads_google_interstitial__First_ids.matches(""))
                        AppConfig.interstitialAdUnitIdMain = remort_add_latest_ads_google_interstitial__First_ids;
                    if (!remort_add_latest_ads_google_interstitial__Seconds_ids.matches(""))
                        AppConfig.interstitialAdUnitIdBackup = remort_add_latest_ads_google_interstitial__Seconds_ids;
                    // A base-10 integer, surrounding spaces allowed. Anything else keeps the current
                    // value.
                    if (!remort_max_inter_ads_show.matches("")) {
                        // e.g. " 4 " becomes 4; "4.5" or "four" throws and is only printed,
                        // leaving maxInterAdsShow unchanged.
                        try {
                            ScreenTracker.maxInterAdsShow = Integer.parseInt(remort_max_inter_ads_show.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same parsing rule as maxInterAdsShow: a trimmed base-10 integer, or the
                    // previous gap is kept.
                    if (!remort_add_ginter_gapbetweentwointer.matches("")) {
                        try {
                            ScreenTracker.interGap = Integer.parseInt(remort_add_ginter_gapbetweentwointer.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Same rule again; a non-numeric countdown value leaves interCountDownTimer as
                    // it was.
                    if (!remort_add_ginter_CountDownTimer.matches("")) {
                        try {
                            ScreenTracker.interCountDownTimer = Integer.parseInt(remort_add_ginter_CountDownTimer.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!remort_first_time.matches("")) {
                        // parseBoolean is true only for "true" in any letter case, so any other
                        // non-empty value such as "yes" or "1" sets firstTime to false.
                        ScreenTracker.firstTime = Boolean.parseBoolean(remort_first_time);
                    }
                    if (!remort_add_online_splash_appopn.matches(""))
                        AppConfig.onlineSplashAppOpen = remort_add_online_splash_appopn;
                    if (!remort_add_Splash_appopn_show.matches(""))
                        AppConfig.showSplashAppOpen = remort_add_Splash_appopn_show;
                    // Stored as the raw string; no numeric check is made here, so whoever reads
                    // splashCloseTimer must parse it.
                    if (!remort_add_splash_CloseTimer.matches(""))
                        AppConfig.splashCloseTimer = remort_add_splash_CloseTimer;
                    // Kept for other code to read, but the update check below tests the freshly
                    // fetched remort_updatenow, so an older "yes" left here does not reopen the
                    // dialog.
                    if (!remort_updatenow.matches(""))
                        AppConfig.updateNow = remort_updatenow;
                    if (!remort_play_store_link.matches(""))
                        AppConfig.playStoreLink = remort_play_store_link;
                    if (!remort_max_ad_content_rating.matches(""))
                        AppConfig.contentRating = remort_max_ad_content_rating;
                    if (!remort_Exit_dialog_ad_show.matches(""))
                        AppConfig.showExitDialogAd = remort_Exit_dialog_ad_show;
                    if (!remort_add_latest_ads_exit_native_ad_id__First_ids.matches(""))
                        AppConfig.nativeAdUnitIdK = remort_add_latest_ads_exit_native_ad_id__First_ids;
                    if (!remort_add_latest_ads_exit_native_ad_id__Second_ids.matches(""))
                        AppConfig.nativeAdUnitIdL = remort_add_latest_ads_exit_native_ad_id__Second_ids;
                    if (!remort_add_language_native_bignative_show.matches(""))
                        AppConfig.showLanguageBigNativeAd = remort_add_language_native_bignative_show;
                    if (!remort_add_language_native_adshow.matches(""))
                        AppConfig.showLanguageNativeAd = remort_add_language_native_adshow;
                    if (!remort_add_language_native_banner_ids.matches(""))
                        AppConfig.nativeAdUnitIdA = remort_add_language_native_banner_ids;
                    if (!remort_add_language_native_bignative_ids.matches(""))
                        AppConfig.nativeAdUnitIdB = remort_add_language_native_bignative_ids;
                    if (!remort_add_new_HelpAct_native_adshow.matches(""))
                        AppConfig.showHelpNativeAd = remort_add_new_HelpAct_native_adshow;
                    if (!remort_twitterAct_native_adshow.matches(""))
                        AppConfig.showTwitterNativeAd = remort_twitterAct_native_adshow;
                    if (!remort_add_new_HelpAct_native_bignative_show.matches(""))
                        AppConfig.showHelpBigNativeAd = remort_add_new_HelpAct_native_bignative_show;
                    if (!remort_twitterAct_bignative_show.matches(""))
                        AppConfig.showTwitterBigNativeAd = remort_twitterAct_bignative_show;
                    if (!remort_add_new_HelpAct_native_banner_ids.matches(""))
                        AppConfig.nativeAdUnitIdC = remort_add_new_HelpAct_native_banner_ids;
                    if (!remort_twiiterAct_Smallnative_banner_ids.matches(""))
                        AppConfig.nativeAdUnitIdE = remort_twiiterAct_Smallnative_banner_ids;
                    if (!remort_add_new_HelpAct_native_bignative_ids.matches(""))
                        AppConfig.nativeAdUnitIdD = remort_add_new_HelpAct_native_bignative_ids;
                    if (!remort_twitterAct_bignative_ids.matches(""))
                        AppConfig.nativeAdUnitIdF = remort_twitterAct_bignative_ids;
                    if (!remort_NinegagdownloadAct_smallNative.matches(""))
                        AppConfig.showNineGagSmallNativeAd = remort_NinegagdownloadAct_smallNative;
                    if (!remort_HassubcateAct_smallNative.matches(""))
                        AppConfig.showHashtagSubcategorySmallNativeAd = remort_HassubcateAct_smallNative;
                    if (!remort_VideoplayerAct_smallNative.matches(""))
                        AppConfig.showVideoPlayerSmallNativeAd = remort_VideoplayerAct_smallNative;
                    if (!remort_CreationFolderAct_smallNative.matches(""))
                        AppConfig.showCreationFolderSmallNativeAd = remort_CreationFolderAct_smallNative;


                    // Stopped after all values are applied; this also freezes elapsedSeconds
                    // because stopTimer clears counting.
                    RemoteConfigManager.stopTimer();


                    // Sets the persisted firsttime_load flag once, after the first successful
                    // fetch; later successes find it true and skip the write.
                    if (!AppConfig.peekInstance().readBoolean(RemoteConfigManager.activity, "firsttime_load")) {
                        AppConfig.peekInstance().writeBoolean(RemoteConfigManager.activity, "firsttime_load", true);
                    }

                    // Prints the effective values after merging, so a field whose key was empty
                    // shows its earlier value, not the fetched blank.
                    Log.e("firebase----", "add_google_appopen_ids---" + AppConfig.appOpenAdUnitIdMain);
                    Log.e("firebase----", "add_google_splash_openads_ids---" + AppConfig.appOpenAdUnitIdBackup);
                    Log.e("firebase----", "add_latest_ads_google_interstitial__First_ids---" + AppConfig.interstitialAdUnitIdMain);
                    Log.e("firebase----", "add_latest_ads_google_interstitial__Seconds_ids---" + AppConfig.interstitialAdUnitIdBackup);
                    Log.e("firebase----", "add_ginter_max_inter_ads_show---" + ScreenTracker.maxInterAdsShow);
                    Log.e("firebase----", "add_ginter_gapbetweentwointer---" + ScreenTracker.interGap);
                    Log.e("firebase----", "add_ginter_CountDownTimer---" + ScreenTracker.interCountDownTimer);
                    Log.e("firebase----", "firsttime---" + ScreenTracker.firstTime);
                    Log.e("firebase----", "add_online_splash_appopn---" + AppConfig.onlineSplashAppOpen);
                    Log.e("firebase----", "add_Splash_appopn_show---" + AppConfig.showSplashAppOpen);
                    Log.e("firebase----", "add_splash_CloseTimer---" + AppConfig.splashCloseTimer);
                    Log.e("firebase----", "updatenow---" + AppConfig.updateNow);
                    Log.e("firebase----", "playstore_link---" + AppConfig.playStoreLink);
                    Log.e("firebase----", "max_ad_content_rating---" + AppConfig.contentRating);
                    Log.e("firebase----", "add_Exit_dialog_ad_show---" + AppConfig.showExitDialogAd);
                    Log.e("firebase----", "add_latest_ads_exit_native_ad_id__First_ids---" + AppConfig.nativeAdUnitIdK);
                    Log.e("firebase----", "add_latest_ads_exit_native_ad_id__Second_ids---" + AppConfig.nativeAdUnitIdL);
                    Log.e("firebase----", "add_language_native_adshow---" + AppConfig.showLanguageNativeAd);
                    Log.e("firebase----", "add_language_native_bignative_show---" + AppConfig.showLanguageBigNativeAd);
                    Log.e("firebase----", "add_language_native_banner_ids---" + AppConfig.nativeAdUnitIdA);
                    Log.e("firebase----", "add_language_native_bignative_ids---" + AppConfig.nativeAdUnitIdB);

                    Log.e("firebase----", "add_new_HelpAct_native_adshow---" + AppConfig.showHelpNativeAd);
                    Log.e("firebase----", "add_new_HelpAct_native_bignative_show---" + AppConfig.showHelpBigNativeAd);
                    Log.e("firebase----", "add_new_HelpAct_native_banner_ids---" + AppConfig.nativeAdUnitIdC);
                    Log.e("firebase----", "add_new_HelpAct_native_bignative_ids---" + AppConfig.nativeAdUnitIdD);

                    Log.e("firebase----", "mainact_banner_google_show---" + AppConfig.showMainBanner);
                    Log.e("firebase----", "banner_show_wppreviewAct---" + AppConfig.showWhatsAppPreviewBanner);
                    Log.e("firebase----", "google_banner_wppreviewAct---" + AppConfig.bannerAdUnitIdBackup);
                    Log.e("firebase----", "google_banner---" + AppConfig.bannerAdUnitIdMain);


                    Log.e("firebase----", "twitterAct_native_adshow---" + AppConfig.showTwitterNativeAd);
                    Log.e("firebase----", "twitterAct_bignative_show---" + AppConfig.showTwitterBigNativeAd);

                    Log.e("firebase----", "twitterAct_bignative_ids---" + AppConfig.nativeAdUnitIdF);
                    Log.e("firebase----", "twiiterAct_Smallnative_banner_ids---" + AppConfig.nativeAdUnitIdE);

                    Log.e("firebase----", "NinegagdownloadAct_smallNative---" + AppConfig.showNineGagSmallNativeAd);
                    Log.e("firebase----", "NinegagdownloadAct_Smallnative_ID---" + AppConfig.nativeAdUnitIdG);

                    Log.e("firebase----", "VideoplayerAct_smallNative---" + AppConfig.showVideoPlayerSmallNativeAd);
                    Log.e("firebase----", "VideoplayerAct_Smallnative_ID---" + AppConfig.nativeAdUnitIdI);

                    Log.e("firebase----", "banner_show_PlayerFolderAct---" + AppConfig.showPlayerFolderBanner);
                    Log.e("firebase----", "google_banner_FolderAct_ID---" + AppConfig.bannerAdUnitIdThird);

                    Log.e("firebase----", "CreationFolderAct_smallNative---" + AppConfig.showCreationFolderSmallNativeAd);
                    Log.e("firebase----", "CreationFolderAct_Smallnative_ID---" + AppConfig.nativeAdUnitIdJ);

                    Log.e("firebase----", "banner_show_hastagcateAct---" + AppConfig.showHashtagCategoryBanner);
                    Log.e("firebase----", "google_banner_HasTagcateAct_ID---" + AppConfig.bannerAdUnitIdFifth);

                    Log.e("firebase----", "HassubcateAct_smallNative---" + AppConfig.showHashtagSubcategorySmallNativeAd);
                    Log.e("firebase----", "HasSubcateAct_Smallnative_ID---" + AppConfig.nativeAdUnitIdH);

                    Log.e("firebase----", "banner_show_DPGENERAAct---" + AppConfig.showDpGeneratorBanner);
                    Log.e("firebase----", "google_banner_DPGENAAct_ID---" + AppConfig.bannerAdUnitIdFourth);

                    // The comparison is exact and case-sensitive, so "Yes" or "true" does not
                    // count as an update.
                    if (remort_updatenow.equals("yes")) {
                        // The flag is set even when the dialog is suppressed below, so the splash
                        // flow can act on the update later.
                        V_SplashOpenAds.updateAvailable = true;
                        // The dialog appears only while the stored activity is not finishing, no
                        // app-open ad is loaded, and the main screen has not launched, so it does
                        // not compete with either.
                        if (!RemoteConfigManager.activity.isFinishing())
                            if (!AppConfig.isAppOpenLoaded && !(V_SplashActivity.mainLaunched)) {
                                showUpdateDialog();
                            }
                    }


                } else {
                    // A failed fetch changes no settings; fields keep their defaults or values
                    // from an earlier success.
                    stopTimer();

                    Log.e("firebase----", "remort_data_failed");
                    V_MyApplication.analytics.logEvent("remort_data_failed", new Bundle());
                    // As with success, the duration is part of the event name, e.g.
                    // remort_data_failedtime120 when the timer had already hit its limit.
                    Log.e("firebase----", "remort_data_failedtime" + elapsedSeconds);
                    V_MyApplication.analytics.logEvent("remort_data_failedtime" + elapsedSeconds, new Bundle());

                }
            }
        });
    }

    /**
     * Tries a plain view intent for the store link first; any exception from starting it, such as
     * no app handling it, falls back to a browser selector intent.
     */
    public static void openPlayStore() {
        try {
            // Try to open the link in the Play Store app
            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            // Uses the link currently in AppConfig, which a successful fetch may have replaced
            // with the remote playstore_link value.
            playIntent.setData(Uri.parse(AppConfig.playStoreLink)); // Pass the Play Store link
            activity.startActivity(playIntent);
        } catch (Exception e) {
            e.printStackTrace();

            // If the Play Store app is not available, open the link in a browser
            String url = AppConfig.playStoreLink; // Use the same link
            // makeMainSelectorActivity targets an app in the browser category, so the same link
            // opens in a browser instead of being routed by URL type.
            Intent webIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            webIntent.setData(Uri.parse(url)); // Open the URL in a browser
            activity.startActivity(webIntent);

        }
    }

    /**
     * Dismisses first so the non-cancelable dialog does not stay over the screen while the store
     * or browser opens.
     */
    private static void onUpdateClicked(View view) {
        dialog.dismiss();
        openPlayStore();
    }

    /**
     * Called from the fetch listener when an update is flagged; it may be called repeatedly and
     * reuses one Dialog instance.
     */
    public static void showUpdateDialog() {
        // Only the first call creates the dialog, so later calls with a different stored activity
        // still show the dialog built on the old one.
        if (dialog == null) {
            dialog = new Dialog(activity);
        }
        // The layout is set on every call, which replaces the views; the button listener is
        // therefore attached again below after each call.
        dialog.setContentView(R.layout.dialog_add_new_update_layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Full width with wrapped height and a transparent window background, so only the layout's
        // own drawn content is visible, centered.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close it; the update button is the only way out
        // shown here.
        dialog.setCancelable(false);

        // Prevents calling show again on a dialog already visible from an earlier update check.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // Looked up after setContentView, since the button only exists once the layout has been
        // inflated into the dialog.
        View btn_update = dialog.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(view -> onUpdateClicked(view));
    }


    /**
     * Resets the counter, cancels any previous tick, and posts a new tick immediately; the first
     * tick runs at zero seconds.
     */
    public static void startTimer() {
        // Restarting always counts from zero, so the duration logged covers only the latest fetch.
        elapsedSeconds = 0; // Initialize elapsed time
        // A timer still running from an earlier fetch is stopped, so only one ticks.
        handler.removeCallbacks(timerTask);
        // Initialize the timer task
        timerTask = new Runnable() {
            // Each tick logs the count, increments it while counting is true, and reschedules
            // itself one second later until it reaches 120.
            @Override
            public void run() {
                // Only the seconds within the minute are shown, padded to two digits; e.g.
                // elapsedSeconds 75 is logged as 15.
                Log.e("firebase----", "timeaaa" + String.format(Locale.getDefault(), "%02d", elapsedSeconds % 60));
                // The limit is checked before incrementing, so the tick that first sees 120 stops
                // the timer, about two minutes after start; the fetch itself is not cancelled.
                if (elapsedSeconds == 120) {
                    Log.e("firebase----", "Remort_120_TIMEOUT");
                    stopTimer();
                } else {
                    if (counting) {
                        elapsedSeconds++; // Increment counter
                    }
                    // Rescheduling from inside the tick keeps exactly one pending callback, which
                    // stopTimer can remove by reference.
                    handler.postDelayed(this, 1000); // Schedule next run after 1 second
                }
            }
        };

        // Start the timer
        handler.post(timerTask);
    }

    // Method to stop the timer
    public static void stopTimer() {
        // Does nothing before startTimer has ever run, since timerTask is still null then.
        if (handler != null && timerTask != null) {
            // Cleared before removing the callback, so elapsedSeconds stays fixed for the
            // analytics events logged right after.
            counting = false; // Stop counting
            handler.removeCallbacks(timerTask);
        }
    }


}
