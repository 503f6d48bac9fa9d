/*
 * Wraps a WatchCallback and a URL, so that running it later calls loadUrl with that URL.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH;

public final class WatchLinkRunnable implements Runnable {
    public final V_FaceBook_WatchActivity.WatchCallback callback;
    public final String url;

    @Override
    public final void run() {
        this.callback.loadUrl(this.url);
    }

    public WatchLinkRunnable(V_FaceBook_WatchActivity.WatchCallback watchCallback, String str) {
        this.callback = watchCallback;
        this.url = str;
    }
}
