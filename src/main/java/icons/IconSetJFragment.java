/*
 * A fragment that shows a horizontal RecyclerView of drawable frames through IconAdapter. iconIds
 * supplies the drawable ids. Subclasses such as IconSetKFragment override only that method, so
 * they reuse this layout and setup with a different set.
 */
package icons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.util.ArrayList;
import java.util.Arrays;

import adapters.IconAdapter;

/**
 * The editor's "trending" tab: the texture frames in one horizontal row, like the other icon set
 * fragments.
 */
public class IconSetJFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;

    /**
     * This method is package-private, so only classes in this package can override it. Each call
     * returns a new mutable list of 21 ids, so the adapter never shares a list with another call.
     */
    ArrayList<Integer> iconIds() {
        return new ArrayList<>(Arrays.asList(R.drawable.v_t1, R.drawable.v_t2, R.drawable.v_t3, R.drawable.v_t4,
                R.drawable.v_t5, R.drawable.v_t6, R.drawable.v_t7, R.drawable.v_t8, R.drawable.v_t9, R.drawable.v_t10,
                R.drawable.v_t11, R.drawable.v_t12, R.drawable.v_t13, R.drawable.v_t14, R.drawable.v_t15,
                R.drawable.v_t16, R.drawable.v_t17, R.drawable.v_t18, R.drawable.v_t19, R.drawable.v_t20,
                R.drawable.v_t21));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.v_icon_set, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        // The list scrolls horizontally; false keeps the items in list order, starting from the
        // left.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // iconIds is called here, after the view exists, so a subclass's override decides which
        // set is shown.
        iconAdapter = new IconAdapter(iconIds(), getContext());
        recyclerView.setAdapter(iconAdapter);
    }
}
