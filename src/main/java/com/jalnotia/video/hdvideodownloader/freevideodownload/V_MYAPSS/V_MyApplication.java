/*
 * Sets up process-wide state when the app starts: onCreate stores this object in static fields,
 * starts ads, push messaging and analytics, configures the Pump download engine, creates a
 * notification channel and registers a screen on/off receiver. The static fields give other code
 * the application object, analytics and a shared preferences file, and are only set once onCreate
 * has run. Downloads reported to downloadListener as successful are passed to the media scanner
 * and then announced with a toast.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS;

import ads.AppConfig;
import ads.ScreenStateReceiver;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huxq17.download.Pump;
import com.huxq17.download.core.DownloadInfo;
import com.huxq17.download.core.DownloadListener;
import com.huxq17.download.core.DownloadTaskExecutor;
import com.huxq17.download.core.SimpleDownloadTaskExecutor;
import com.huxq17.download.core.connection.OkHttpDownloadConnection;
import com.huxq17.download.utils.OKHttpUtil;
import com.huxq17.download.utils.LogUtil;
import com.onesignal.OneSignal;

import java.util.List;

@SuppressLint("WrongConstant")
public class V_MyApplication extends Application {
    /**
     * instance, app and currentApp all point to this object after onCreate and are null before it.
     */
    private static V_MyApplication instance;
    private static V_MyApplication app;
    /**
     * prefs and prefsEditor wrap the private MY_PREFS_NAME file and are assigned in onCreate, so
     * static users must not touch them earlier.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    private static V_MyApplication currentApp;
    public static FirebaseAnalytics analytics;
    public static String[] tags;
    public static List items;
    public static boolean screenOff;
    // Set by the ad-block list job (V_UtilsForBl) once the list is refreshed; the browser clears it.
    public static volatile boolean adBlockWorkPending;
    Context context;

    /**
     * Executor named MusicDownloadDispatcher with tag music; getMaxDownloadNumber lets it run at
     * most 3 downloads at once.
     */
    public DownloadTaskExecutor musicExecutor = new SimpleDownloadTaskExecutor() {
        @Override
        public String getName() {
            return "MusicDownloadDispatcher";
        }

        @Override
        public String getTag() {
            return "music";
        }

        @Override
        public int getMaxDownloadNumber() {
            return 3;
        }
    };

    /**
     * downloadInfo is assigned in onProgress and again in onSuccess, so onSuccess scans the file of
     * the download that just completed.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        DownloadInfo downloadInfo;

        @Override
        public void onFailed() {
            super.onFailed();
            // getDownloadInfo() gives the failed task, so the log line carries its id and error
            // code.
            LogUtil.e("onFailed id=" + getDownloadInfo().getId() + ";code=" + getDownloadInfo().getErrorCode());
        }

        @Override
        public void onProgress(int progress) {
            downloadInfo = getDownloadInfo();
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            downloadInfo = getDownloadInfo();
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{downloadInfo.getFilePath()}, new String[]{"images/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            // The scan callback can arrive off the main thread, so the toast is
                            // posted to the main looper where it can be shown.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getString(R.string.success_download), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    };

    static {
        // Runs once when the class loads, before any activity, letting compat widgets inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void createNotificationChannel2() {
        // Notification channels exist only from API 26, so older devices skip this; exampleChannel
        // is low importance and hidden on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("exampleChannel", "Example Channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * Reads instance under the class lock, the same lock this static synchronized method already
     * holds; returns null if onCreate has not run.
     */
    public static synchronized V_MyApplication getInstance() {
        V_MyApplication v_myApplication;
        synchronized (V_MyApplication.class) {
            v_myApplication = instance;
        }
        return v_myApplication;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes they contain can be loaded
        // during startup.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        context = this;
        MobileAds.initialize(this);
        AppConfig.getInstance(this);
        this.screenOff = false;

        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        currentApp = this;

        app = this;
        // An empty builder enables no checks, so this policy replaces any default one and VM-level
        // violations are not reported.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        createNotificationChannel2();

        SharedPreferences prefs3 = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = prefs3;
        prefsEditor = prefs.edit();

        AppConfig.getInstance(this);
        // At most two downloads run together, a minimum usable storage value of 4096 is set, and
        // connections go through the shared OkHttp client.
        Pump.newConfigBuilder().setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(4096)
                .setDownloadConnectionFactory(new OkHttpDownloadConnection.Factory(OKHttpUtil.get()))
                .build();
        // Registers the listener so Pump starts delivering progress, success and failure callbacks
        // to it.
        downloadListener.enable();

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

            @Override
            public void onComplete(Task<String> task) {
                task.isSuccessful();
            }
        });
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered at runtime, so this is done
        // in code; screenReceiver keeps a reference to it.
        registerReceiver(screenReceiver, filter);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ScreenStateReceiver screenReceiver;


}
