package common;

/**
 * Told how a save ended: the result code (1 = saved), the caller's position and the saved path.
 */
public interface ResultCallback {
    void onResult(int resultCode, int position, String path);
}
