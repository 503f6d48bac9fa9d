/*
 * Presents 28 drawable resource ids as a horizontally scrolling row, using the shared v_icon_set
 * layout. onCreateView only inflates that layout. onViewCreated then builds the list, finds the
 * RecyclerView by iconSetRecycler, sets a horizontal LinearLayoutManager, and attaches an
 * IconAdapter over the list with the fragment's context.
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

public class IconSetHFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

    /**
     * No setup happens here: the list depends on nothing from savedInstanceState and is built once
     * the view exists.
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

        // Replacing the field with a new list keeps each view creation at exactly 28 entries
        // instead of adding to the previous ones.
        iconIds = new ArrayList();

        // drawable resource ids of the icons in this set
        iconIds.add(2131231390);
        iconIds.add(2131231401);
        iconIds.add(2131231410);
        iconIds.add(2131231411);
        iconIds.add(2131231412);
        iconIds.add(2131231413);
        iconIds.add(2131231414);
        iconIds.add(2131231415);
        iconIds.add(2131231416);
        iconIds.add(2131231391);
        iconIds.add(2131231392);
        iconIds.add(2131231393);
        // ArrayList keeps this repeat, so the id fills index 11 and index 12.
        iconIds.add(2131231393);
        iconIds.add(2131231394);
        iconIds.add(2131231395);
        iconIds.add(2131231396);
        iconIds.add(2131231397);
        iconIds.add(2131231398);
        iconIds.add(2131231399);
        iconIds.add(2131231400);
        iconIds.add(2131231402);
        iconIds.add(2131231403);
        iconIds.add(2131231404);
        iconIds.add(2131231405);
        iconIds.add(2131231406);
        iconIds.add(2131231407);
        iconIds.add(2131231408);
        iconIds.add(2131231409);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the list only once all 28 ids are in it; setAdapter on the next line is
        // what makes the row show them.
        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
