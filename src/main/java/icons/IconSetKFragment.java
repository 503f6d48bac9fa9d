/*
 * Reuses IconSetJFragment's layout and horizontal list. Only iconIds is overridden, to supply
 * eighteen v_f drawables instead of the v_t set.
 */
package icons;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's "typo" tab: the font frames in one horizontal row.
 */
public class IconSetKFragment extends IconSetJFragment {

    /**
     * The parent's onViewCreated calls this override. It can only override because it sits in the
     * same package as the package-private parent method.
     */
    @Override
    ArrayList<Integer> iconIds() {
        return new ArrayList<>(Arrays.asList(R.drawable.v_f1, R.drawable.v_f2, R.drawable.v_f3, R.drawable.v_f4,
                R.drawable.v_f5, R.drawable.v_f6, R.drawable.v_f7, R.drawable.v_f8, R.drawable.v_f9, R.drawable.v_f10,
                R.drawable.v_f11, R.drawable.v_f12, R.drawable.v_f13, R.drawable.v_f14, R.drawable.v_f15,
                R.drawable.v_f16, R.drawable.v_f17, R.drawable.v_f18));
    }
}
