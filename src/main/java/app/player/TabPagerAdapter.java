package app.player;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    public TabPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the same value for every object, whatever its position.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return new AllVideosFragment();
        }else if(position == 1){
            return new FolderFragment();
        }else if(position == 2){
            return new FavoritesFragment();
        }
        // Any position outside 0..2 falls back to the first tab's fragment. This must stay
        // consistent with the count of 3 in getCount().
        return new AllVideosFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }



}
