/*
 * Shows 45 drawable resource ids as one horizontally scrolling row. onCreateView inflates the
 * shared v_icon_set layout. onViewCreated fills iconIds, finds the RecyclerView, gives it a
 * horizontal LinearLayoutManager, and attaches an IconAdapter over the list and the fragment's
 * context. The ids are not added in ascending numeric order, and the order of the add calls is the
 * order shown.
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

public class IconSetIFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

    /**
     * Nothing happens beyond the superclass call; the icon list is not saved or restored through
     * savedInstanceState.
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
        iconIds.add(2131231473);
        iconIds.add(2131231484);
        // The list is not sorted: this id is smaller than the two before it but still takes
        // position 2, because entries keep insertion order.
        iconIds.add(2131231212);
        iconIds.add(2131231221);
        iconIds.add(2131231222);
        iconIds.add(2131231223);
        iconIds.add(2131231224);
        iconIds.add(2131231464);
        iconIds.add(2131231465);
        // The previous id is added again, and both copies stay, at index 8 and index 9.
        iconIds.add(2131231465);
        iconIds.add(2131231466);
        iconIds.add(2131231467);
        iconIds.add(2131231468);
        iconIds.add(2131231469);
        iconIds.add(2131231470);
        iconIds.add(2131231471);
        iconIds.add(2131231472);
        iconIds.add(2131231474);
        iconIds.add(2131231475);
        iconIds.add(2131231476);
        iconIds.add(2131231477);
        iconIds.add(2131231478);
        iconIds.add(2131231479);
        iconIds.add(2131231480);
        iconIds.add(2131231481);
        iconIds.add(2131231482);
        iconIds.add(2131231483);
        iconIds.add(2131231485);
        iconIds.add(2131231486);
        iconIds.add(2131231487);
        iconIds.add(2131231488);
        iconIds.add(2131231489);
        iconIds.add(2131231490);
        iconIds.add(2131231208);
        iconIds.add(2131231209);
        iconIds.add(2131231210);
        iconIds.add(2131231211);
        iconIds.add(2131231213);
        iconIds.add(2131231214);
        iconIds.add(2131231215);
        iconIds.add(2131231216);
        iconIds.add(2131231217);
        iconIds.add(2131231218);
        iconIds.add(2131231219);
        iconIds.add(2131231220);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        // RecyclerView creates item views only for the positions in view plus a few, so a 45-entry
        // row reuses them as it scrolls rather than building all of them at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
