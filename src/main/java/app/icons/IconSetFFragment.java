/*
 * Shows 23 drawables as a single horizontal row, naming them through generated R.drawable
 * constants instead of literal integers. As in the other icon set fragments, onCreateView inflates
 * v_icon_set. onViewCreated fills iconIds, then binds it to the RecyclerView through a horizontal
 * LinearLayoutManager and an IconAdapter built with the fragment's context.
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

public class IconSetFFragment extends Fragment {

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

    /**
     * Runs each time a new view is created, so the list, adapter and layout manager are all
     * rebuilt together with the view.
     */
    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconIds = new ArrayList();

        // drawable resource ids of the icons in this set
        iconIds.add(R.drawable.v_gold11);
        // The order of the add calls, not the number in the name, sets screen order: v_gold11
        // takes position 0 and v_gold2 takes position 1.
        iconIds.add(R.drawable.v_gold2);
        iconIds.add(R.drawable.v_gold4);
        iconIds.add(R.drawable.v_gold5);
        iconIds.add(R.drawable.v_gold6);
        iconIds.add(R.drawable.v_gold7);
        iconIds.add(R.drawable.v_gold8);
        iconIds.add(R.drawable.v_gold9);
        iconIds.add(R.drawable.v_gold10);
        iconIds.add(R.drawable.v_gold12);
        iconIds.add(R.drawable.v_gold13);
        iconIds.add(R.drawable.v_gold14);
        // v_gold14 is added a second time, and both entries stay, at index 11 and index 12.
        iconIds.add(R.drawable.v_gold14);
        iconIds.add(R.drawable.v_gold15);
        iconIds.add(R.drawable.v_gold16);
        iconIds.add(R.drawable.v_gold17);
        iconIds.add(R.drawable.v_gold18);
        iconIds.add(R.drawable.v_gold19);
        iconIds.add(R.drawable.v_gold20);
        iconIds.add(R.drawable.v_gold21);
        iconIds.add(R.drawable.v_gold22);
        iconIds.add(R.drawable.v_gold23);
        iconIds.add(R.drawable.v_gold24);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // getContext() is read while the fragment is attached, during view setup, and is handed to
        // the adapter together with the list.
        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
