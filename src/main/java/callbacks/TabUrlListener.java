package callbacks;

/**
 * Told when a browser tab's URL changes.
 */
public interface TabUrlListener {
    void onTabUrlChanged(String url, String title);
}
