package com.huxq17.download.core.connection;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Pump's OkHttp connection: its Factory opens download connections through the given
 * OkHttp client (the served OkHttp library).
 */
public class OkHttpDownloadConnection implements DownloadConnection {

    public static class Factory implements DownloadConnection.Factory {
        private final OkHttpClient okHttpClient;

        public Factory(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
        }
    }
}
