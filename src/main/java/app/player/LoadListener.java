/*
 * Receives the outcome of VideoLoader.load: the loaded video list, or the exception.
 */
package app.player;

import java.util.ArrayList;

public interface LoadListener {
    void onError(Exception exc);

    void onLoaded(ArrayList<VideoItem> arrayList);
}
