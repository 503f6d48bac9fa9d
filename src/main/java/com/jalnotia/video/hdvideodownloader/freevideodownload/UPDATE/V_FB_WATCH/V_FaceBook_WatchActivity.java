package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH;

import android.os.Handler;
import android.os.Looper;

import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;

/**
 * Facebook Watch: the in-app browser opened at the Watch page. Its links are the browser's
 * static linksByUrl, which the chooser reads for tab type 4.
 */
public class V_FaceBook_WatchActivity extends V_NineGagActivity {

    public interface WatchCallback {
        void loadUrl(String url);
    }

    @Override
    public void loadHomePage() {
        new Handler(Looper.getMainLooper()).post(new WatchLinkRunnable(this::loadUrlFromInput, "https://www.facebook.com/watch/"));
    }
}
