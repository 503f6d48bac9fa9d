/*
 * Builds a row of 22 drawable resource ids and shows it in a horizontally scrolling RecyclerView.
 * The view comes from the shared v_icon_set layout, which onCreateView inflates. onViewCreated
 * then fills iconIds and attaches a horizontal LinearLayoutManager and an IconAdapter built from
 * the list and the fragment's context. The order of entries in the list is the order shown on
 * screen.
 */
package app.icons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.IconAdapter;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

public class IconSetCFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

    /**
     * Adds nothing beyond the superclass; all setup waits for onViewCreated, when the view exists.
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // icon set layout
        return inflater.inflate(R.layout.v_icon_set, container, false);
    }

    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconIds = new ArrayList();

        // drawable resource ids of the icons in this set
        iconIds.add(2131231287);
        iconIds.add(2131231298);
        iconIds.add(2131231300);
        iconIds.add(2131231301);
        iconIds.add(2131231302);
        iconIds.add(2131231303);
        iconIds.add(2131231304);
        iconIds.add(2131231305);
        iconIds.add(2131231306);
        // Repeats the previous id, and the list keeps both copies, at index 8 and index 9.
        iconIds.add(2131231306);
        iconIds.add(2131231288);
        iconIds.add(2131231289);
        iconIds.add(2131231290);
        iconIds.add(2131231290);
        iconIds.add(2131231291);
        iconIds.add(2131231292);
        iconIds.add(2131231293);
        iconIds.add(2131231294);
        iconIds.add(2131231295);
        iconIds.add(2131231296);
        iconIds.add(2131231297);
        iconIds.add(2131231299);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // findViewById returns null if v_icon_set has no view with id iconSetRecycler, and this
        // call would then throw a NullPointerException.
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
