/*
 * Callback that receives a chosen video item and its adapter position.
 */
package app.player;

public interface ItemClickListener {
    void onItemClick(VideoItem item, int position);
}
