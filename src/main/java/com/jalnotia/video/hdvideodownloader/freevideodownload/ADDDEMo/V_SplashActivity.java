/*
 * Splash screen that starts loading the splash open ad and, when needed, the language-screen
 * native ad, fetches remote config while online, and after a delay either shows the update dialog,
 * shows a loaded splash ad, or moves on. It moves to the language selector while the stored
 * "new_checklanguagee" flag is false and to the main screen otherwise. State is shared through
 * static flags that onCreate resets, plus a Handler timer. onPause cancels the timer and onResume
 * posts it again. A network callback restarts the timer when it fired while offline. If the
 * network request throws, the write-settings screen is opened and the request is retried when the
 * user comes back.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ads.AppConfig;
import app.adconfig.RemoteConfigManager;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language.V_AILanguageSelectActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_SplashOpenAds;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

public class V_SplashActivity extends AppCompatActivity {
    /**
     * Static, so these outlive one splash instance; onCreate sets firstLaunch to true.
     */
    public static boolean firstLaunch = false;
    /**
     * Set once navigation or the update dialog has been reached; cleared again in onCreate.
     */
    public static boolean initialized = false;

    public static boolean mainLaunched = false;

    /**
     * True between onPause and onResume; the network callback reads it so that it doesn't start
     * the timer while the screen is in the background.
     */
    public static boolean wasPaused = false;

    /**
     * Replaced on each scheduleSplash call; onPause removes delayedSplash from whichever handler
     * is current.
     */
    Handler handler;

    Runnable delayedSplash;
    /**
     * Delay in milliseconds before the splash decision runs; 10000 is 10 s.
     */
    public int timeoutMillis = 10000;

    /**
     * Set when the timer fires offline or when onResume finds no network; onAvailable clears it
     * after scheduling again.
     */
    boolean waitingForNetwork;
    /**
     * Holds -1 while no launcher result is pending; otherwise it holds the code given to
     * launchSettingsIntent.
     */
    private int requestCode = -1;
    private ActivityResultLauncher resultLauncher = null;
    /**
     * Registered by requestNetwork in onCreate or onActivityResult and unregistered in onDestroy;
     * its methods run off the UI thread and do nothing once the activity is finishing.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Skipped once finishing. The flag is cleared on the UI thread because callbacks
            // arrive on another thread. A timer that fired offline is scheduled again, unless
            // paused, where onResume schedules it.
            if (!V_SplashActivity.this.isFinishing()) {
                V_SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (waitingForNetwork && !wasPaused) {
                            scheduleSplash(timeoutMillis);
                        }
                        waitingForNetwork = false;
                    }
                });
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (!V_SplashActivity.this.isFinishing()) {
                V_SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    };

    /**
     * Sends launcher results to the older onActivityResult path with the stored requestCode, then
     * resets the code to -1 so a later result isn't matched to it. Only the onCreate failure path
     * calls this, so the launcher stays null otherwise.
     */
    private void registerResultLauncher() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
                activityResultRegistryCompat((ActivityResult) result);
            }
            void activityResultRegistryCompat(ActivityResult activityResultResult) {

                V_SplashActivity.this.onActivityResult(requestCode, activityResultResult.getResultCode(), activityResultResult.getData());
                V_SplashActivity.this.requestCode = -1;
            }
        });
    }

    /**
     * Stores the code first because the launcher callback reads it. If no launcher was registered,
     * nothing launches, but the code stays stored.
     */
    public void launchSettingsIntent(Intent intent, int requestCode) {
        this.requestCode = requestCode;
        ActivityResultLauncher activityLauncher = this.resultLauncher;
        if (activityLauncher != null) {
            activityLauncher.launch(intent);
        }
    }

      /**
       * mainLaunched makes navigation happen at most once, even when both the timer and the ad
       * path call this. initialized is set even when the guard skips.
       */
      private void openNextScreen() {
        initialized = true;
        Log.e("Firebase_ads_Demo--", "SplashAct_intent_Mainact");

        if (!mainLaunched) {
            mainLaunched = true;
            Log.e("Firebase_ads_Demo--", "SplashAct_intent_Mainact");

            // A false language flag means the language has not been chosen yet, so the selector
            // opens with aad_isfromsplash set to true. finish() then takes the splash off the back
            // stack.
            if (!AppConfig.peekInstance().readBoolean(this, "new_checklanguagee")) {
                startActivity(new Intent(this, V_AILanguageSelectActivity.class).putExtra("aad_isfromsplash", true));
            } else {
                startActivity(new Intent(this, V_MainActivity.class));
            }
            finish();
        }
    }

    private void scheduleSplash(int timeoutMillis) {

        // Each call binds a new Dialog to this activity in the shared static field; onPause
        // dismisses it if it is showing.
        RemoteConfigManager.dialog = new Dialog(this);
        // The splashOpenAdsCreated guard makes the splash open ad get constructed only once while
        // that flag stays true.
        if (!AppConfig.splashOpenAdsCreated) {
            AppConfig.splashOpenAdsCreated = true;
            new V_SplashOpenAds(V_MyApplication.getInstance(), this);
        }
        Log.d("lanugagenative---", "splash----aaaaaa");
        // The native ad is preloaded only when the next screen will be the language selector (flag
        // false). showLanguageBigNativeAd "yes" picks unit B, and anything else picks unit A.
        if (AppConfig.showLanguageNativeAd.equals("yes")) {
            Log.d("lanugagenative---", "splash----bbbbb");
            if (!AppConfig.peekInstance().readBoolean(this, "new_checklanguagee")) {
                Log.d("lanugagenative---", "splash----cccc");
                if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
                    Log.d("lanugagenative---", "splash----dddddd");
                    V_AILanguageSelectActivity.loadNativeAd(AppConfig.nativeAdUnitIdB, this);
                } else {
                    Log.d("lanugagenative---", "splash----eeeeeeee");
                    V_AILanguageSelectActivity.loadNativeAd(AppConfig.nativeAdUnitIdA, this);
                }
            } else {
                Log.d("lanugagenative---", "splash----fffff");
            }
        }

        // Offline, no fetch starts here; onResume reschedules once the network is back, which
        // calls this method again.
        if (isNetworkConnected(this)) {
            RemoteConfigManager.fetchRemoteConfig(this);
        }

        // A fresh Handler on the calling (UI) thread's looper. Calling this method again leaves
        // any runnable posted on the earlier handler in place.
        handler = new Handler();
        delayedSplash = new Runnable() {
            @Override
            public void run() {

                // Without a network when the timer fires, nothing happens. Navigation then waits
                // for the network callback or onResume to schedule again.
                if (isNetworkConnected(V_SplashActivity.this)) {
                    // Checks run in this order: updateNow "yes" shows the update dialog instead
                    // of navigating, an already shown ad navigates, and a loaded ad is shown only
                    // if showSplashAppOpen is "yes" and isAppOpenLoaded is false. Every other case
                    // navigates.
                    if (AppConfig.updateNow.equals("yes")) {
                        initialized = true;
                        RemoteConfigManager.showUpdateDialog();
                    } else if (V_SplashOpenAds.splashAdShown) {
                        openNextScreen();
                    } else if (V_SplashOpenAds.isAdAvailable()) {
                        if (AppConfig.showSplashAppOpen.matches("yes")) {
                            if (!AppConfig.isAppOpenLoaded) {
                                V_SplashOpenAds.showAdIfAvailable(V_SplashActivity.this, new V_SplashOpenAds.SplashAdCallback() {
                                });
                            } else {
                                openNextScreen();
                            }
                        } else {
                            openNextScreen();
                        }
                    } else {
                        openNextScreen();
                    }
                } else {
                    waitingForNetwork = true;
                }

            }
        };

        // The whole decision in the runnable waits timeoutMillis, 10 s with the default value.
        handler.postDelayed(delayedSplash, timeoutMillis);
    }

    /**
     * Returns true only for an active network that is connected or connecting. Any exception while
     * looking it up counts as offline.
     */
    public boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        try {
            activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            activeNetworkInfo = null;
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100, used for the write-settings screen, is handled. On return the network
        // request is tried again, and if it throws again the settings screen is reopened.
        if (requestCode == 100) {
            try {
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).requestNetwork(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(), this.networkCallback);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    launchSettingsIntent(intent, 100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    launchSettingsIntent(intent, 100);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not leave the splash. It only drops the cached splash
        // ad and logs an event.
        V_SplashOpenAds.appOpenAd = null;
        Log.e("Firebase_ads_Demo--", "Legend_SplashActivity_onBack");
        V_MyApplication.analytics.logEvent("V_SplashActivity_onBack", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Light status bar with dark icons on a white status bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        V_AppOpenAds.suppressNextAppOpenAd = true;

        // These static flags may still hold values from an earlier splash run. Clearing
        // mainLaunched lets openNextScreen navigate again, and clearing wasPaused lets the network
        // callback schedule again.
        initialized = false;
        wasPaused = false;
        Log.e("kkl", "onPause: " + wasPaused);
        RemoteConfigManager.fetching = false;
        mainLaunched = false;
        firstLaunch = true;
        AppConfig.isAppOpenLoaded = false;
        V_AppOpenAds.appOpenAdLoaded = false;
        V_AppOpenAds.appOpenAdShown = false;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar in immersive mode for the splash window.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;


        window.setAttributes(params);

        // The timer starts before the network callback is registered. An early onAvailable
        // therefore finds waitingForNetwork false and doesn't schedule a second timer.
        scheduleSplash(timeoutMillis);


        // Asks for an internet-capable network on Wi-Fi or cellular and reports to
        // networkCallback. If this throws, the launcher is registered and the app's write-settings
        // screen opens with code 100; onActivityResult then retries.
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).requestNetwork(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(), this.networkCallback);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                registerResultLauncher();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                launchSettingsIntent(intent, 100);
            } catch (Exception e2) {
                e2.printStackTrace();
                registerResultLauncher();
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent2.setData(Uri.parse("package:" + getPackageName()));
                launchSettingsIntent(intent2, 100);
            }
        }
        Log.e("Firebase_ads_Demo--", "Legend_SplashActivity_onCreate");
        V_MyApplication.analytics.logEvent("V_SplashActivity_onCreate", new Bundle());
    }

    /**
     * The callback is unregistered inside a try because it was registered only if requestNetwork
     * succeeded.
     */
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Firebase_ads_Demo--", "Legend_SplashActivity_onDestroy");
        V_SplashOpenAds.appOpenAd = null;
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this.networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        V_MyApplication.analytics.logEvent("V_SplashActivity_onDestroy", new Bundle());
    }

    protected void onPause() {
        super.onPause();
        Log.e("Firebase_ads_Demo--", "SplashAct_onpause");
        // Dismisses the dialog made in scheduleSplash, such as the update dialog, so it doesn't
        // stay attached to a paused activity.
        if (RemoteConfigManager.dialog != null && RemoteConfigManager.dialog.isShowing()) {
            RemoteConfigManager.dialog.dismiss();

        }
        wasPaused = true;
        Log.e("kkl", "onPause: " + wasPaused);
        // Cancelling the timer keeps navigation or the ad from starting while in the background.
        // For example, a pause 4 s into the 10 s wait cancels it, and onResume starts over.
        if (handler != null && delayedSplash != null) {
            handler.removeCallbacks(delayedSplash);
        }
        V_MyApplication.analytics.logEvent("V_SplashActivity_onPause", new Bundle());
    }

    protected void onResume() {
        super.onResume();
        Log.e("Firebase_ads_Demo--", "SplashAct_onResume");
        // The first onResume after onCreate is skipped because scheduleSplash already ran there.
        // Only a resume after a pause schedules again.
        if (wasPaused) {
            wasPaused = false;
            Log.e("kkl", "onPause: " + wasPaused);
            // While remote config is still fetching, the existing runnable is posted again with a
            // short 3 s delay, and a new schedule is made only if none exists. Otherwise an online
            // resume starts a full new timeout, and an offline one waits for onAvailable.
            if (RemoteConfigManager.fetching) {
                if (handler != null && delayedSplash != null) {
                    handler.postDelayed(delayedSplash, 3000);
                } else {
                    scheduleSplash(timeoutMillis);
                }
            } else {
                if (isNetworkConnected(this)) {
                    scheduleSplash(timeoutMillis);
                } else {
                    waitingForNetwork = true;
                }
            }
        }

        V_MyApplication.analytics.logEvent("V_SplashActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_SplashActivity_onStart", new Bundle());
    }

    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_SplashActivity_onStop", new Bundle());
    }
}
