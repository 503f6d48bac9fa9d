/*
 * Fills a list with 26 drawable resource ids and presents them in a horizontal RecyclerView row.
 * onCreateView loads the layout from the shared v_icon_set file. Everything else happens in
 * onViewCreated, which builds the list, looks up the RecyclerView, attaches a horizontal
 * LinearLayoutManager, and then attaches an IconAdapter over the list.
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

/**
 * Its fields are overwritten by onViewCreated each time a view is created, so nothing from an
 * earlier view is carried into the new row.
 */
public class IconSetGFragment extends Fragment {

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
        iconIds.add(2131231438);
        iconIds.add(2131231449);
        iconIds.add(2131231456);
        iconIds.add(2131231457);
        iconIds.add(2131231458);
        iconIds.add(2131231459);
        iconIds.add(2131231460);
        iconIds.add(2131231461);
        iconIds.add(2131231462);
        iconIds.add(2131231439);
        iconIds.add(2131231440);
        iconIds.add(2131231441);
        // The preceding id is added again; ArrayList keeps both, so they fill index 11 and index
        // 12 and the list ends with 26 entries.
        iconIds.add(2131231441);
        iconIds.add(2131231442);
        iconIds.add(2131231443);
        iconIds.add(2131231444);
        iconIds.add(2131231445);
        iconIds.add(2131231446);
        iconIds.add(2131231447);
        iconIds.add(2131231448);
        iconIds.add(2131231450);
        iconIds.add(2131231451);
        iconIds.add(2131231452);
        iconIds.add(2131231453);
        iconIds.add(2131231454);
        iconIds.add(2131231455);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        // The layout manager is built from the fragment's context; horizontal orientation with
        // reverseLayout false runs the row from index 0 at the start edge to index 25.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
