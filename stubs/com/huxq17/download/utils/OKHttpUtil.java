package com.huxq17.download.utils;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Pump's OKHttpUtil: the one OkHttp client of the process (the served OkHttp library).
 */
public class OKHttpUtil {
    private static OkHttpClient client;

    private OKHttpUtil() {
    }

    public static synchronized OkHttpClient get() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
