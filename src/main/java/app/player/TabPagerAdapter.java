package app.player;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class TabPagerAdapter extends m0.l_2 {

    private Context mContext;

    public TabPagerAdapter(Context context, androidx.fragment.app.m_2 manager) {
        super(manager);
        this.mContext = context;
    }

    @Override
    public int e(Object object) {
        // Returns the same value for every object, whatever its position.
        return -2;
    }

    @Override
    public Fragment t(int position) {
        if(position == 0){
            return new VideoListFragment3();
        }else if(position == 1){
            return new FolderFragment();
        }else if(position == 2){
            return new VideoListFragment2();
        }
        // Any position outside 0..2 falls back to the first tab's fragment. This must stay
        // consistent with the count of 3 in d().
        return new VideoListFragment3();
    }

    @Override
    public int d() {
        return 3;
    }



}
