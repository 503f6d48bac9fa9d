/*
 * Base fragment whose layout-mode and video-list hooks do nothing unless a subclass overrides
 * them.
 */
package app.player;

import java.util.ArrayList;

public abstract class BaseVideoFragment extends SimpleFragment {

    // Optional with default implementation
    public void setLayoutMode(int mode) {}

    public void setVideoList(ArrayList<VideoItem> videos) {}
}
