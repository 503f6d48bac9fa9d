/*
 * Displays 25 drawable resource ids in one horizontal scrolling row. It follows the same sequence
 * as the other icon set fragments. The shared v_icon_set layout is inflated, the id list is filled
 * in onViewCreated, and the RecyclerView found in that layout gets a horizontal
 * LinearLayoutManager and an IconAdapter over the list.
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

public class IconSetDFragment extends Fragment {

    /**
     * These references are set in onViewCreated and stay null before it; they are package-private,
     * so other classes in app.icons can read them.
     */
    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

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
        iconIds.add(2131231307);
        iconIds.add(2131231318);
        iconIds.add(2131231323);
        iconIds.add(2131231324);
        iconIds.add(2131231325);
        iconIds.add(2131231326);
        iconIds.add(2131231327);
        iconIds.add(2131231328);
        iconIds.add(2131231329);
        iconIds.add(2131231329);
        iconIds.add(2131231308);
        iconIds.add(2131231309);
        iconIds.add(2131231310);
        // As with index 8 and index 9 above, this id is stored twice, at index 12 and index 13,
        // because ArrayList keeps repeats.
        iconIds.add(2131231310);
        iconIds.add(2131231311);
        iconIds.add(2131231312);
        iconIds.add(2131231313);
        iconIds.add(2131231314);
        iconIds.add(2131231315);
        iconIds.add(2131231316);
        iconIds.add(2131231317);
        iconIds.add(2131231319);
        iconIds.add(2131231320);
        iconIds.add(2131231321);
        iconIds.add(2131231322);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built only after all 25 ids are in the list, and it gets the context the
        // fragment is attached to while its view is being set up.
        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
