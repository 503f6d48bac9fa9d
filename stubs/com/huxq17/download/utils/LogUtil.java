package com.huxq17.download.utils;

import android.util.Log;

/**
 * Stand-in for Pump's LogUtil: writes to the Android log under the tag "Pump".
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e("Pump", msg);
    }
}
