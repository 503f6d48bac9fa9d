/*
 * Runs the home screen: feature tiles open other activities, most behind a network check and some
 * behind runtime media-permission requests, and a search box sends typed text to
 * V_AISearchActivityData either as a URL or as a Google video search. onCreate wires everything in
 * order: banner ad, interstitial preload, app-open ads, permission launchers, in-app update check,
 * exit bottom sheet with its native ad, then tile and search listeners, and finally the stored
 * visit counter that opens a rate dialog. Static mode fields are written just before some
 * activities start. Lifecycle callbacks pair the update listener and release ad objects.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_SplashOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunDpGeneratorActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_FaceBook_WatchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART1.V_RunHashTagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MAIN.V_AISearchActivityData;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_Twitter.V_TwiiterActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IWhatsappAct;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ads.AppConfig;
import ads.RateAppDialog;
import ads.ScreenTracker;
import locale.LocaleHelper;
import prompts.PremiumPrompt;

/**
 * The class suppresses the WrongConstant lint check; the main layout is set in onCreate, and the
 * exit bottom sheet is built there too, before any back press can show it.
 */
@SuppressLint("WrongConstant")
public class V_MainActivity extends AppCompatActivity {
    /**
     * Both preference fields stay null until incrementHomeVisitCount runs in onCreate; they point
     * at this activity's private preferences from getPreferences(0), not the default shared
     * preferences used by the permission tiles.
     */
    public static SharedPreferences sharedPreferences = null;
    public static SharedPreferences.Editor preferencesEditor = null;

    /**
     * Holds the visit count after incrementHomeVisitCount: the stored "countHome" plus one. It is
     * static, but it is reloaded from preferences on each onCreate, so the stored value is the one
     * that counts.
     */
    public static int homeVisitCount = 0;

    /**
     * The tab fields are set by tile clicks just before an activity starts: the 9GAG tile writes
     * tab 3 and sub-tab 0, and the Facebook Watch tile writes tab 4 and sub-tab 3.
     */
    public static int selectedTabType = 0;

    public static int selectedSubTabType = 0;
    /**
     * Set true by the 9GAG tile and false by the Facebook Watch tile before each starts its
     * activity.
     */
    public static boolean nineGagMode = false;
    /**
     * Set true by the Facebook tile and false by the Instagram tile; both then open
     * V_AISearchActivityData, so this flag is what tells those two launches apart besides the URL.
     */
    public static boolean facebookSearchMode = false;
    public static boolean unusedModeFlag = false;
    LinearLayout bannerContainer;
    FrameLayout adContainer;
    public ShimmerFrameLayout bannerShimmer;
    Handler permissionHandler;
    Runnable permissionRunnable;
    Handler removeHandler = new Handler();
    Runnable removeCallbacksRunnable;
    TextView settingsText;
    private EditText searchEditText;
    private ImageView searchButton;
    private ArrayList resultList;
    /**
     * Filled from the R.array.Unsupported_sites resource in onCreate; each entry is matched as a
     * plain substring of the search text.
     */
    private String[] unsupportedSites;
    View exitDialogView;
    BottomSheetDialog exitDialog;
    public FrameLayout exitAdContainer;
    ShimmerFrameLayout exitShimmer;
    AppUpdateManager appUpdateManager;
    LinearLayout facebookTile, instagramTile, whatsappTile, twitterTile, nineGagTile, downloadsTile, galleryTile,
            facebookWatchTile, guideTile, hashtagTile, playerTile;
    TextView mediaText;
    /**
     * Each launcher maps to a fixed result handler, and the names do not match the screens they
     * lead to: downloadPermissionLauncher goes to onPlayerPermissionResult,
     * galleryPermissionLauncher to onMediaPermissionResult, storagePermissionLauncher to
     * onDownloadPermissionResult, and mediaPermissionLauncher to onGalleryPermissionResult.
     */
    private ActivityResultLauncher<String[]> downloadPermissionLauncher, galleryPermissionLauncher, storagePermissionLauncher, mediaPermissionLauncher;
    /**
     * Set to true just before the app-details settings screen opens from
     * showPermissionSettingsDialog.
     */
    public boolean returnedFromSettings = false;
    /**
     * Screen height in pixels, written in setupExitDialog and again in onCreate;
     * populateNativeAdView uses a sixth of it as the native media height.
     */
    private int contentHeight;
    /**
     * Reset to false at the start of each search, then set if any unsupported-site entry occurs in
     * the text.
     */
    private boolean unsupportedSiteFound = false;
    private int displayWidth = 0;
    private int displayHeight = 0;
    /**
     * Only the latest banner is kept here; loadBannerAd and onDestroy destroy it, so no older
     * AdView is left holding resources.
     */
    public AdView bannerAdView;
    /**
     * Kept so it can be destroyed when a newer native ad replaces it and in onDestroy.
     */
    NativeAd loadedNativeAd;
    public int updateRequestCode = 111;
    /**
     * Built once per activity instance, so the same listener object is registered in
     * setupInAppUpdate and onRestart and unregistered in onStop.
     */
    InstallStateUpdatedListener installStateListener = state -> onInstallStateChanged(state);

    /**
     * Shown when a flexible update reports DOWNLOADED; tapping RESTART calls completeUpdate, which
     * asks Play Core to install the downloaded update and restart the app.
     */
    private void showUpdateSnackbar() {
        V_MainActivity activity = this;
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "App Update Almost done.", Snackbar.LENGTH_LONG).setAction("RESTART", (view) -> {
            activity.completeUpdate(view);
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.gradient_solid_start));
        snackbar.show();
    }

    /**
     * Each onCreate reads "countHome", adds one and writes it with commit(), which saves to disk
     * synchronously, so the count is stored before the rate-dialog check reads homeVisitCount.
     * Example: stored 1 becomes 2, and onCreate then shows RateAppDialog; on the next launch it
     * becomes 3 and no dialog appears.
     */
    private void incrementHomeVisitCount() {
        V_MainActivity.sharedPreferences = getPreferences(0);
        V_MainActivity.preferencesEditor = V_MainActivity.sharedPreferences.edit();
        int i = V_MainActivity.sharedPreferences.getInt("countHome", 0) + 1;
        V_MainActivity.homeVisitCount = i;
        V_MainActivity.preferencesEditor.putInt("countHome", i);
        V_MainActivity.preferencesEditor.commit();
    }

    /**
     * Reached from the downloads tile directly or after onPlayerPermissionResult or
     * onMediaPermissionResult find every permission granted.
     */
    private void openPlayerActivity() {
        startActivity(new Intent(this, V_RunPlayerMainActivity.class));
    }

    /**
     * Reached from the gallery tile and the media text, either directly or through
     * onDownloadPermissionResult.
     */
    private void openDownloadsActivity() {
        startActivity(new Intent(this, V_Items_Activity.class));
    }

    /**
     * Reached from the player tile, either directly or through onGalleryPermissionResult.
     */
    private void openDpGeneratorActivity() {
        startActivity(new Intent(this, V_RunDpGeneratorActivity.class));
    }

    /**
     * Stores the full display size in pixels; it is called once near the end of onCreate.
     */
    private void storeDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
    }

    /**
     * The anchored adaptive banner API wants its width in density-independent pixels, so the width
     * in pixels is divided by density and truncated. When the container has not been measured yet
     * its width is 0 and the screen width is used. Example: 1080 px at density 2.75 gives 392.7,
     * cast to 392 dp.
     */
    private AdSize createBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float scaleDensity = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / scaleDensity);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Picks the permissions each API level needs for reading media: API 33 and up asks for images
     * and video, 29 to 32 only read storage, and older devices read and write storage. Example: on
     * API 30 the tiles check and request a one-element array.
     */
    private String[] getMediaPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO};
        } else if (android.os.Build.VERSION.SDK_INT >= 29) {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Called from the getAppUpdateInfo success listener. Nothing happens unless an update is
     * available and at least one update type is allowed; the flow that starts is built with
     * FLEXIBLE options, so the download runs in the background and its progress arrives through
     * installStateListener.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // updateRequestCode (111) is the request code for this update
                    // flow. A SendIntentException is only printed and the flow is not retried.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).setAllowAssetPackDeletion(true).build(), updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The view argument is there so the method fits the snackbar action lambda; it is not read.
     */
    private void completeUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Only the DOWNLOADED status acts, by offering the restart snackbar; every other install
     * status is ignored here.
     */
    private void onInstallStateChanged(InstallState state) {
        state.installStatus();
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Handles storagePermissionLauncher, used by the gallery tile and the media text. Any denied
     * entry shows a toast and stops; only when every entry is true does the downloads screen open.
     * An empty result map skips the loop and also opens it.
     */
    private void onDownloadPermissionResult(Map<String, Boolean> result) {
        for (Boolean value : result.values()) {
            if (!value) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        openDownloadsActivity();
    }

    /**
     * Handles mediaPermissionLauncher from the player tile: one denial shows a toast and returns,
     * otherwise the DP generator opens.
     */
    private void onGalleryPermissionResult(Map<String, Boolean> result) {
        for (Boolean value : result.values()) {
            if (!value) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        openDpGeneratorActivity();
    }

    /**
     * Handles downloadPermissionLauncher from the downloads tile. A denial returns with no
     * message, and full grant opens the player.
     */
    private void onPlayerPermissionResult(Map<String, Boolean> result) {
        for (Boolean value : result.values()) {
            if (!value) {
                return;
            }
        }
        openPlayerActivity();
    }

    /**
     * Registered for galleryPermissionLauncher; like onPlayerPermissionResult it is silent on
     * denial and opens the player only when every entry is granted.
     */
    private void onMediaPermissionResult(Map<String, Boolean> result) {
        for (Boolean value : result.values()) {
            if (!value) {
                return;
            }
        }
        openPlayerActivity();
    }
    /**
     * Tries the ad unit IDs in list order, one request at a time: each failure calls this again
     * with index + 1. Example with [K, L]: K fails, then L is tried; if L fails too, index 2
     * reaches the size check, the failure is logged and the shimmer stays visible. A success fills
     * the exit dialog's ad container.
     */
    private void loadNativeAd(final List<String> adUnitIds, final int index) {
        if (index >= adUnitIds.size()) {
            Log.e("google_ads_Exit--", "All Ad IDs failed to load for Google Native Ads");
            return;
        }

        String currentAdId = adUnitIds.get(index);
        Log.e("google_ads_Exit--", "Trying Ad ID: " + currentAdId);

        // A fresh AdLoader is built for each ID, so a retry never reuses the loader of the failed
        // request.
        AdLoader.Builder builder = new AdLoader.Builder(this, currentAdId);

        Bundle extrasBundle = new Bundle();
        // The AdMob network extra "max_ad_content_rating" caps the content rating of served ads at
        // the AppConfig value.
        extrasBundle.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle)
                .build();

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("google_ads_Exit--", "Native Ad loaded successfully with Ad ID: " + currentAdId);

                exitShimmer.setVisibility(View.GONE);
                // The previous native ad is destroyed before the field is overwritten, since after
                // this point nothing else refers to it.
                if (loadedNativeAd != null) loadedNativeAd.destroy();
                loadedNativeAd = nativeAd;
                View adView = getLayoutInflater().inflate(R.layout.big_native_ad, null);
                populateNativeAdView(nativeAd, (NativeAdView) adView.findViewById(R.id.small_ad_view));
                // Old children are removed first so the container holds only the newest ad view
                // and no longer shows the shimmer placeholder.
                exitAdContainer.removeAllViews();
                exitAdContainer.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("google_ads_Exit--", "Ad failed for Ad ID: " + currentAdId + " - Error: " + adError.getMessage());
                // Moves on to the next ID in the same list; the index check at the top ends the
                // chain.
                loadNativeAd(adUnitIds, index + 1);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Sets the flag that suppresses the next app-open ad, since a click sends the user
                // out of the app and back again.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                Log.e("google_ads_Exit--", "Native Ad Clicked");

                // After a click a new ad is requested starting again from the first ID, so the
                // exit sheet gets a fresh ad.
                loadNativeAd(adUnitIds, 0);
            }
        }).build().loadAd(adRequest);
    }


    /**
     * The dialog cannot be dismissed by back or outside touch; it closes only through one of its
     * two buttons. The settings button opens this app's details page with request code 101.
     */
    private void showPermissionSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setCancelable(false);
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                returnedFromSettings = true;
                startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", getPackageName(), null)), 101);
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog permissionsDialog = builder.create();
        permissionsDialog.show();
        // Buttons can only be fetched after show(), which is why the colors are set after it and
        // not on the builder.
        permissionsDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.purple_500));
        permissionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.purple_500));
    }

    /**
     * Returns true when both read and write storage are granted, or, failing that, when
     * READ_MEDIA_VIDEO is granted. Example: an API 33 device with only video access granted gets
     * true from the second check; an API 30 device with read but not write granted reaches the
     * video check and gets false.
     */
    private boolean hasStorageAndMediaPermissions() {
        boolean granted = true;
        boolean pExtStorageRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        boolean pExtStorageWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (!pExtStorageRead || !pExtStorageWrite) {
            boolean pVideo = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
            if (pVideo) {
                return true;
            }
            granted = false;
        }
        return granted;
    }

    /**
     * Binds the ad's assets to the inflated views, then registers the ad with setNativeAd at the
     * end, after every asset view is assigned and filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media_view);

        // The media height is the larger of 250 px and a sixth of contentHeight. Example:
        // contentHeight 2400 gives 400 px; 1200 gives 200, so the 250 minimum is used.
        int mediaHeight = 250;
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();

        if (contentHeight / 6 > mediaHeight) {
            mediaHeight = contentHeight / 6;
            layoutParams.height = mediaHeight;
        } else {
            layoutParams.height = mediaHeight;
        }

        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon uses GONE so it takes no space, while a missing body or call to action
        // uses INVISIBLE so the layout keeps its place.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * The results of the two shouldShowRequestPermissionRationale calls are discarded; the request
     * below always goes out. From API 33 it asks for the media permissions, as the storage ones
     * are never granted there.
     * Request code 1 has to match the branch in onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        // The results come back through onRequestPermissionsResult and not through an
        // ActivityResultLauncher. Example: on API 30 the array is write then read; on API 33 it is
        // images then video.
        ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= 33 ? getMediaPermissions() : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * The update info query runs asynchronously and calls startUpdateFlow when it succeeds. The
     * install listener is registered right away, so a download started by that flow reports its
     * states.
     */
    private void setupInAppUpdate() {
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener((appUpdateInfo) -> {
            startUpdateFlow(appUpdateInfo);
        });
        this.appUpdateManager.registerListener(this.installStateListener);
    }

    /**
     * Each call destroys the previous banner view and builds a new one. The shimmer is hidden and
     * the container's children are replaced only when a load succeeds; on failure the shimmer stays
     * visible.
     */
    public void loadBannerAd(final Context context,String adId, final LinearLayout container) {
        if (bannerAdView != null) bannerAdView.destroy();
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(adId);
        // The size is computed when this call runs; if bannerContainer is not laid out yet,
        // createBannerAdSize falls back to the screen width.
        bannerAdView.setAdSize(createBannerAdSize());

        Bundle extrasBundle = new Bundle();
        extrasBundle.putString("max_ad_content_rating", AppConfig.contentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle)
                .build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("google_ads--", "Banner_onAdFailedToLoad" + adError);
            }

            @Override
            public void onAdLoaded() {
                // The shimmer is hidden only here, on a successful load, so an offline or failed
                // load leaves the placeholder animating.
                bannerShimmer.setVisibility(View.GONE);
                Log.e("google_ads--", "Banner_onAdLoaded");
                container.removeAllViews();
                container.addView(bannerAdView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("google_ads--", "Banner_onAdClicked");
                V_AppOpenAds.suppressNextAppOpenAd = true;
                // A click reloads with AppConfig.bannerAdUnitIdMain, whatever adId the first call
                // passed, and reuses the same container.
                loadBannerAd(context, AppConfig.bannerAdUnitIdMain,container);
            }
        });
    }

    /**
     * Nothing happens if the sheet was not built or is already showing. The app-open suppression
     * flag is set before show so the next app-open ad is held back.
     */
    public void showExitDialog() {
        if (exitDialog != null && !exitDialog.isShowing()) {
            V_AppOpenAds.suppressNextAppOpenAd = true;
            exitDialog.show();
        }
    }

    /**
     * Builds the exit bottom sheet once, from onCreate. With ads enabled the sheet has an exit
     * text and a native ad loaded from unit IDs K then L. Without ads it has a rate button that
     * opens the Play Store page, an exit button and a cross that only dismisses. Both exit paths
     * clear the splash open ad, finish the task's activities and end the process with
     * System.exit(0).
     */
    public void setupExitDialog() {
        exitDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        // The exact, case-sensitive value "yes" picks the ad layout. This flag is separate from
        // AppConfig.showMainBanner, which controls the banner in onCreate.
        if (AppConfig.showExitDialogAd.equals("yes")) {
            exitDialogView = getLayoutInflater().inflate(R.layout.dialog_exit_ad, null);
        } else {
            exitDialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // contentHeight is set here, before loadNativeAd runs further down, so
        // populateNativeAdView has the screen height when an ad arrives.
        contentHeight = displayMetrics.heightPixels;
        exitDialog.setContentView(exitDialogView);
        // The window width is set after setContentView so the sheet spans the full screen width.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCancelable(true);
        exitAdContainer = (FrameLayout) exitDialogView.findViewById(R.id.frame_native_ad_exit);
        exitShimmer = (ShimmerFrameLayout) exitDialogView.findViewById(R.id.container_ad_exit);
        // The sheet stays cancelable by the back key while an outside tap no longer dismisses it.
        exitDialog.setCanceledOnTouchOutside(false);

        if (AppConfig.showExitDialogAd.equals("yes")) {
            TextView exitButton = (TextView) exitDialogView.findViewById(R.id.Txt_Exit);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    V_SplashOpenAds.appOpenAd = null;
                    finishAffinity();
                    System.exit(0);
                }
            });
            loadNativeAd(Arrays.asList(AppConfig.nativeAdUnitIdK, AppConfig.nativeAdUnitIdL), 0);
        } else {
            FrameLayout cancelButton = (FrameLayout) exitDialogView.findViewById(R.id.Frame_exit_button);
            ImageView crossButton = (ImageView) exitDialogView.findViewById(R.id.Button_Cross);
            ((ImageView) exitDialogView.findViewById(R.id.RatingBar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent gotoMarket = new Intent("android.intent.action.VIEW", Uri.parse(("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    try {
                        // The toast is shown before startActivity, so when no app can handle the
                        // link the user sees this toast and then the not-found one.
                        Toast.makeText(V_MainActivity.this, getResources().getString(R.string.appExistsOn), Toast.LENGTH_SHORT).show();
                        startActivity(gotoMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(V_MainActivity.this, getResources().getString(R.string.playStoreNotFound), Toast.LENGTH_LONG).show();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    V_SplashOpenAds.appOpenAd = null;
                    finishAffinity();
                    System.exit(0);
                }
            });
            crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                }
            });
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied here, before any resources are read, so strings and
        // layouts load in the chosen language.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this activity directly; the user leaves only
        // through the exit sheet's exit button.
        showExitDialog();
        V_MyApplication.analytics.logEvent("V_MainActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_main);

        // The light status bar flag draws dark icons, which stay readable on the white status bar
        // color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        bannerShimmer = findViewById(R.id.banner_shimmer);

        // Only the exact, case-sensitive "yes" enables the banner, and then only when the network
        // is connected at creation; when it is "yes" but offline nothing is loaded and the shimmer
        // stays. Any other value hides fl_adplaceholder.
        if (AppConfig.showMainBanner.equals("yes")) {
            if (AppConfig.isNetworkConnected(this)) {
                loadBannerAd(this,AppConfig.bannerAdUnitIdMain, bannerContainer);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Interstitials are preloaded with the main ID first and the backup ID second, but only
        // when no app-open ad is showing.
        if (!AppConfig.isAppOpenShowing) {
            ScreenTracker.preloadInterstitial(
                    this, Arrays.asList(AppConfig.interstitialAdUnitIdMain, AppConfig.interstitialAdUnitIdBackup), 0
            );
        }

        // A V_AppOpenAds is created only while no open ad is cached, and only once the
        // application instance exists.
        if (V_AppOpenAds.appOpenAd == null) {

            if(V_MyApplication.getInstance()!=null) {
                new V_AppOpenAds(V_MyApplication.getInstance());
            }
        }

        // All four launchers are registered inside onCreate, since the Activity Result API
        // requires registration before the activity reaches STARTED.
        storagePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onDownloadPermissionResult(result)
        );
        mediaPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onGalleryPermissionResult(result)
        );


        setupInAppUpdate();
        setupExitDialog();
        // Reset after the exit sheet is built, so the app-open ad can show again after a return
        // from the background.
        V_AppOpenAds.suppressNextAppOpenAd = false;
        facebookTile = findViewById(R.id.tile_facebook);
        instagramTile = findViewById(R.id.tile_instagram);
        whatsappTile = findViewById(R.id.tile_whatsapp);
        twitterTile = findViewById(R.id.tile_twitter);
        nineGagTile = findViewById(R.id.tile_nine_gag);
        downloadsTile = findViewById(R.id.tile_downloads);
        galleryTile = findViewById(R.id.tile_gallery);
        facebookWatchTile = findViewById(R.id.tile_facebook_watch);
        guideTile = findViewById(R.id.tile_guide);
        hashtagTile = findViewById(R.id.tile_hashtag);
        playerTile = findViewById(R.id.tile_player);
        settingsText = findViewById(R.id.text_settings);
        mediaText = findViewById(R.id.text_media);
        downloadPermissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> onPlayerPermissionResult(result)
                );
        galleryPermissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> onMediaPermissionResult(result)
                );
        facebookTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps on the network tiles show PremiumPrompt and start no activity.
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    facebookSearchMode = true;
                    Intent intent = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                    // V_AISearchActivityData receives its start page through the "WebSearchUrl"
                    // extra, the same key the search box uses.
                    intent.putExtra("WebSearchUrl", "https://www.facebook.com");
                    startActivity(intent);
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        instagramTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    facebookSearchMode = false;
                    Intent intent = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                    intent.putExtra("WebSearchUrl", "https://www.instagram.com/accounts/login/");
                    startActivity(intent);
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        whatsappTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    // A missing permission sends the request through requestStoragePermissions
                    // instead of a launcher; a grant does not open the screen itself, but the next
                    // tap passes this check and starts V_IWhatsappAct.
                    if (!hasStorageAndMediaPermissions()) {
                        requestStoragePermissions();
                    } else {
                        startActivity(new Intent(V_MainActivity.this, V_IWhatsappAct.class));
                    }
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        twitterTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    startActivity(new Intent(V_MainActivity.this, V_TwiiterActivity.class));
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        nineGagTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    nineGagMode = true;
                    selectedTabType = 3;
                    selectedSubTabType = 0;
                    startActivity(new Intent(V_MainActivity.this, V_NineGagActivity.class));
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        // Network-gated; despite the tile name, full permission opens the player, and a request
        // goes through downloadPermissionLauncher to onPlayerPermissionResult.
        downloadsTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    String[] permissions = getMediaPermissions();
                    List<String> permissionsNeeded = new ArrayList<>();
                    boolean atLeastOneShouldShowRationale = false;

                    // Only missing permissions are collected, and the rationale flag becomes true
                    // if any of them has a pending rationale.
                    for (String permission : permissions) {
                        // A permission counts as missing when checkSelfPermission does not return
                        // PackageManager.PERMISSION_GRANTED. Only missing permissions are
                        // requested later.
                        if (ContextCompat.checkSelfPermission(V_MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                            permissionsNeeded.add(permission);
                            if (ActivityCompat.shouldShowRequestPermissionRationale(V_MainActivity.this, permission)) {
                                atLeastOneShouldShowRationale = true;
                            }
                        }
                    }

                    if (permissionsNeeded.isEmpty()) {
                        openPlayerActivity();
                    } else if (atLeastOneShouldShowRationale || !PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).getBoolean("storage_permission_asked", false)) {
                        PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                        downloadPermissionLauncher.launch(permissionsNeeded.toArray(new String[0]));
                    } else {
                        new androidx.appcompat.app.AlertDialog.Builder(V_MainActivity.this)
                                .setTitle("Permission Denied")
                                .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                                .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings(dialog, which))
                                .setNegativeButton("Cancel", null)
                                .show();
                    }
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }

            // Each tile listener carries its own copy of this helper, which opens the app's system
            // details page where permissions can be changed.
            private void openAppSettings(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        // This tile has no network check. With full access it opens the downloads screen;
        // otherwise the request goes through storagePermissionLauncher, whose handler also ends at
        // the downloads screen.
        galleryTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permissions = getMediaPermissions();
                List<String> permissionsNeeded = new ArrayList<>();
                boolean atLeastOneShouldShowRationale = false;

                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(V_MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(permission);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(V_MainActivity.this, permission)) {
                            atLeastOneShouldShowRationale = true;
                        }
                    }
                }

                if (permissionsNeeded.isEmpty()) {
                    openDownloadsActivity();
                } else if (atLeastOneShouldShowRationale || !PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).getBoolean("storage_permission_asked", false)) {
                    PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                    storagePermissionLauncher.launch(permissionsNeeded.toArray(new String[0]));
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(V_MainActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings(dialog, which))
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            }

            private void openAppSettings(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        facebookWatchTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    selectedSubTabType = 3;
                    selectedTabType = 4;
                    nineGagMode = false;
                    startActivity(new Intent(V_MainActivity.this, V_FaceBook_WatchActivity.class));
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        guideTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(V_MainActivity.this, V_IGuideActivity.class));
            }
        });
        hashtagTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.isNetworkConnected(V_MainActivity.this)) {
                    startActivity(new Intent(V_MainActivity.this, V_RunHashTagActivity.class));
                } else {
                    PremiumPrompt.show(V_MainActivity.this);
                }
            }
        });
        // No network check here either; with full access it opens the DP generator, and a request
        // goes through mediaPermissionLauncher to onGalleryPermissionResult.
        playerTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permissions = getMediaPermissions();

                List<String> permissionsNeeded = new ArrayList<>();
                boolean atLeastOneShouldShowRationale = false;

                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(V_MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(permission);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(V_MainActivity.this, permission)) {
                            atLeastOneShouldShowRationale = true;
                        }
                    }
                }

                if (permissionsNeeded.isEmpty()) {
                    openDpGeneratorActivity();
                } else if (atLeastOneShouldShowRationale || !PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).getBoolean("storage_permission_asked", false)) {
                    PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                    mediaPermissionLauncher.launch(permissionsNeeded.toArray(new String[0]));
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(V_MainActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings(dialog, which))
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            }


            private void openAppSettings(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(V_MainActivity.this, V_SettingsActivity.class));
            }
        });
        // Same flow and targets as the gallery tile: downloads screen directly, or
        // storagePermissionLauncher when permissions are missing.
        mediaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permissions = getMediaPermissions();
                List<String> permissionsNeeded = new ArrayList<>();
                boolean atLeastOneShouldShowRationale = false;

                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(V_MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(permission);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(V_MainActivity.this, permission)) {
                            atLeastOneShouldShowRationale = true;
                        }
                    }
                }

                if (permissionsNeeded.isEmpty()) {
                    openDownloadsActivity();
                } else if (atLeastOneShouldShowRationale || !PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).getBoolean("storage_permission_asked", false)) {
                    PreferenceManager.getDefaultSharedPreferences(V_MainActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                    storagePermissionLauncher.launch(permissionsNeeded.toArray(new String[0]));
                } else {
                    new androidx.appcompat.app.AlertDialog.Builder(V_MainActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings(dialog, which))
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            }

            private void openAppSettings(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        this.unsupportedSites = getResources().getStringArray(R.array.Unsupported_sites);
        this.searchEditText = (EditText) findViewById(R.id.search_view_edit_tag);
        this.searchButton = (ImageView) findViewById(R.id.iv_search_tag);
        this.resultList = new ArrayList();
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Any action ID other than 9 returns false so the default editor handling runs; a
                // 9 is handled here and consumed by the return true at the end.
                if (actionId != 9) {
                    return false;
                }
                String searchText = V_MainActivity.this.searchEditText.getText().toString();
                V_MainActivity.this.unsupportedSiteFound = false;
                // The loop does not stop at the first match; the flag only turns true, so the
                // outcome is the same.
                for (String site : V_MainActivity.this.unsupportedSites) {
                    if (searchText.contains(site)) {
                        V_MainActivity.this.unsupportedSiteFound = true;
                    }
                }
                if (V_MainActivity.this.unsupportedSiteFound) {
                    new AlertDialog.Builder(V_MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("Unsupported Site").setMessage("This site is not supported yet.").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else if (searchText.equals("")) {
                    Toast.makeText(V_MainActivity.this, "Search field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    long currentTimeInMillis = System.currentTimeMillis();
                    if (searchText.isEmpty()) {
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(searchText);
                    } else if (Patterns.WEB_URL.matcher(searchText).matches()) {
                        // YouTube notice is only shown before this fixed point in time
                        if ((searchText.contains("youtube") || searchText.contains("youtu.be")) && currentTimeInMillis < 1603148400000L) {
                            Toast.makeText(V_MainActivity.this.getApplicationContext(), "Youtube Not Support For Its Terms of Service please select another Way.", Toast.LENGTH_SHORT).show();
                        }
                        String url = searchText + "";
                        Intent intent = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                        intent.putExtra("WebSearchUrl", url);
                        V_MainActivity.this.startActivity(intent);
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(url);
                    } else {
                        String searchUrl = "https://www.google.com/search?q=" + Uri.encode(searchText) + "&source=lnms&tbm=vid&sa=";
                        Intent intent2 = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                        intent2.putExtra("WebSearchUrl", searchUrl);
                        V_MainActivity.this.startActivity(intent2);
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(searchUrl);
                    }
                }
                return true;
            }
        });
        // Same routing as the keyboard action, but this path always clears the field afterwards,
        // while the keyboard action leaves the text in place.
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchText = V_MainActivity.this.searchEditText.getText().toString();
                V_MainActivity.this.unsupportedSiteFound = false;
                for (String site : V_MainActivity.this.unsupportedSites) {
                    if (searchText.contains(site)) {
                        V_MainActivity.this.unsupportedSiteFound = true;
                    }
                }
                if (V_MainActivity.this.unsupportedSiteFound) {
                    new AlertDialog.Builder(V_MainActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("Unsupported Site").setMessage("This site is not supported yet.").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else if (searchText.equals("")) {
                    Toast.makeText(V_MainActivity.this, "Search field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    long currentTimeInMillis = System.currentTimeMillis();
                    if (searchText.isEmpty()) {
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(searchText);
                    } else if (Patterns.WEB_URL.matcher(searchText).matches()) {
                        // YouTube notice is only shown before this fixed point in time
                        if ((searchText.contains("youtube") || searchText.contains("youtu.be")) && currentTimeInMillis < 1603148400000L) {
                            Toast.makeText(V_MainActivity.this.getApplicationContext(), "Youtube Not Support For Its Terms of Service(TOS) please select other sites.", Toast.LENGTH_SHORT).show();
                        }
                        String url = searchText + "";
                        Intent intent = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                        intent.putExtra("WebSearchUrl", url);
                        V_MainActivity.this.startActivity(intent);
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(url);
                    } else {
                        String searchUrl = "https://www.google.com/search?q=" + Uri.encode(searchText) + "&source=lnms&tbm=vid&sa=";
                        Intent intent2 = new Intent(V_MainActivity.this, V_AISearchActivityData.class);
                        intent2.putExtra("WebSearchUrl", searchUrl);
                        V_MainActivity.this.startActivity(intent2);
                        V_MainActivity.this.getPackageManager().getLaunchIntentForPackage(searchUrl);
                    }
                }
                V_MainActivity.this.searchEditText.setText("");
            }
        });

        // storeDisplayMetrics fills the width and height fields, and contentHeight is then read
        // again from the default display, overwriting the value setupExitDialog stored.
        storeDisplayMetrics();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.contentHeight = displayMetrics.heightPixels;
        incrementHomeVisitCount();
        // Only the run that raises the stored count to exactly 2 shows the rate dialog; later
        // visits skip it.
        if (V_MainActivity.homeVisitCount == 2) {
            RateAppDialog rateAppDialog = new RateAppDialog(this);
            rateAppDialog.show();
        }

        V_MyApplication.analytics.logEvent("V_MainActivity_onCreate", new Bundle());
    }

    @Override
    public void onDestroy() {
        // Any exception from removing callbacks is swallowed so the ad cleanup and super.onDestroy
        // below still run.
        try {
            this.removeHandler.removeCallbacks(this.removeCallbacksRunnable);
        } catch (Exception e) {
        }
        // Both ad objects are destroyed before super.onDestroy, releasing the banner view and the
        // last native ad held by the fields.
        if (bannerAdView != null) bannerAdView.destroy();
        if (loadedNativeAd != null) loadedNativeAd.destroy();
        super.onDestroy();
        V_MyApplication.analytics.logEvent("Legend_AIHomeAllBrowserActi_onDestroy", new Bundle());
    }

    @Override
    public void onPause() {
        try {
            this.removeHandler.removeCallbacks(this.removeCallbacksRunnable);
        } catch (Exception e) {
        }
        super.onPause();
        V_MyApplication.analytics.logEvent("V_MainActivity_onPause", new Bundle());
    }

    /**
     * Handles only request code 1 from requestStoragePermissions; launcher results never arrive
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only grantResults[0], the first permission in the request array (write, or images
            // from API 33), is checked.
            // An empty result array is treated as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRationaleWrite = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                boolean showRationaleRead = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                // When neither storage permission has a rationale pending, the settings dialog is
                // shown; with a rationale pending the method just returns and the next tile tap
                // asks again.
                if (!showRationaleWrite && !showRationaleRead) {
                    showPermissionSettingsDialog();
                    return;
                }
                return;
            }
            this.permissionHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            this.permissionRunnable = runnable;
            this.permissionHandler.postDelayed(runnable, 20);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_MainActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_MainActivity_onStart", new Bundle());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Adds back the listener that onStop removed, so a running update still reports its state.
        this.appUpdateManager.registerListener(this.installStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener added in setupInAppUpdate or onRestart.
        this.appUpdateManager.unregisterListener(this.installStateListener);
        V_MyApplication.analytics.logEvent("V_MainActivity_onStop", new Bundle());
    }
}
