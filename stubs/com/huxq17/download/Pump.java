package com.huxq17.download;

import com.huxq17.download.core.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Pump download library (com.huxq17.download, not served), with only what the app
 * calls: the download configuration and the global listeners. The app starts no download through
 * Pump, so the listeners are kept but never called.
 */
public class Pump {
    private static DownloadConfig config;
    private static final List<DownloadListener> listeners = new ArrayList<>();

    private Pump() {
    }

    public static DownloadConfig.Builder newConfigBuilder() {
        return new DownloadConfig.Builder();
    }

    static synchronized void setConfig(DownloadConfig downloadConfig) {
        config = downloadConfig;
    }

    /** The config the last Builder.build() made; null before any. */
    public static synchronized DownloadConfig getConfig() {
        return config;
    }

    /** Adds a listener that hears every download; adding one twice keeps one. */
    public static synchronized void subscribe(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
