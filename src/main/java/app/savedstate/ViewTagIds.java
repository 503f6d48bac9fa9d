package app.savedstate;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

public abstract class ViewTagIds
{

    /**
     * View tag key; keyed tags never overwrite the view's plain tag.
     */
    public static final int viewTreeOwnerTag = R.id.view_tree_owner_tag;

}
