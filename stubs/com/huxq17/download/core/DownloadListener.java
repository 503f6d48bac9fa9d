package com.huxq17.download.core;

import com.huxq17.download.Pump;

/**
 * Stand-in for Pump's DownloadListener: the callbacks of downloads, heard once enable() has
 * subscribed it to Pump. getDownloadInfo() is the download the current callback is about.
 */
public class DownloadListener {
    private DownloadInfo downloadInfo;

    public void enable() {
        Pump.subscribe(this);
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
