package callbacks;

/**
 * Told when a browser tab's page changes or finishes.
 */
public interface PageStateListener {
    void onPageStateChanged(String title, int tabId, boolean isFavorite, String url);
}
