package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (a push service, not rebuilt here). It keeps what the app
 * hands it; no push is ever registered or received.
 */
public class OneSignal {
    private static Context appContext;
    private static String appId;
    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }
}
