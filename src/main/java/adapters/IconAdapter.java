package adapters;

import android.content.Context;
import android.preference.PreferenceManager;

import adapter.IconGridAdapter;

import com.bumptech.glide.Glide;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSelectPhotoActivity;

import java.util.ArrayList;

/**
 * One row of frames in the editor's tabs. A tap puts the frame in the editor and stores it in the
 * "images" preference with fromSaved set, which is where the editor reads it from when it opens
 * again after a photo is picked.
 */
public class IconAdapter extends IconGridAdapter {

    public IconAdapter(ArrayList<Integer> iconIds, Context context) {
        super(iconIds, context);
    }

    @Override
    protected void onIconClick(int position) {
        int frame = iconIds.get(position);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("images", frame).apply();
        V_RunSelectPhotoActivity.fromSaved = true;
        Glide.with(context).load(frame).into(V_RunSelectPhotoActivity.loadingIcon);
    }
}
