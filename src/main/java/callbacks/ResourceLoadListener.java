package callbacks;

import android.webkit.WebView;

/**
 * Told of each resource a browser tab loads.
 */
public interface ResourceLoadListener {
    void onResourceLoaded(WebView webView, String url);
}
