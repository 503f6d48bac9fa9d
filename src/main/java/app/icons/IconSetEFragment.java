/*
 * Puts 21 drawable resource ids into a list and shows them as a horizontally scrolling row.
 * onCreateView inflates the shared v_icon_set layout. onViewCreated then fills the list, finds the
 * RecyclerView in it, sets a horizontal LinearLayoutManager, and attaches an IconAdapter holding
 * the list and the fragment's context.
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

public class IconSetEFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the root of v_icon_set without adding it to container, since the fragment manager
     * attaches the returned view itself.
     */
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
        iconIds.add(2131231346);
        iconIds.add(2131231357);
        iconIds.add(2131231359);
        iconIds.add(2131231360);
        iconIds.add(2131231361);
        iconIds.add(2131231362);
        iconIds.add(2131231363);
        iconIds.add(2131231364);
        iconIds.add(2131231365);
        iconIds.add(2131231347);
        iconIds.add(2131231348);
        iconIds.add(2131231349);
        // ArrayList keeps this repeat, so the id fills index 11 and index 12 of the 21 entries.
        iconIds.add(2131231349);
        iconIds.add(2131231350);
        iconIds.add(2131231351);
        iconIds.add(2131231352);
        iconIds.add(2131231353);
        iconIds.add(2131231354);
        iconIds.add(2131231355);
        iconIds.add(2131231356);
        iconIds.add(2131231358);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        // A RecyclerView lays out no children without a layout manager, so this must be set for
        // the row to appear; HORIZONTAL with reverseLayout false puts index 0 at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
