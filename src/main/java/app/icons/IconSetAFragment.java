/*
 * Shows a fixed set of 23 drawable resource ids as one horizontally scrolling row. onCreateView
 * inflates the shared v_icon_set layout. onViewCreated then builds the id list, finds the
 * RecyclerView inside that layout, gives it a horizontal LinearLayoutManager, and passes the list
 * and the fragment's context to IconAdapter. The three fields are assigned only in onViewCreated,
 * so they are null until the view has been created.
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

public class IconSetAFragment extends Fragment {

    RecyclerView recyclerView;
    IconAdapter iconAdapter;
    ArrayList iconIds;

    /**
     * Only delegates to Fragment and reads nothing from savedInstanceState, so the icon list is
     * rebuilt with each new view rather than restored.
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to its container
     * itself; the container is still passed so the root's layout parameters are resolved against
     * it.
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
        iconIds.add(2131231266);
        iconIds.add(2131231277);
        iconIds.add(2131231280);
        iconIds.add(2131231281);
        iconIds.add(2131231282);
        iconIds.add(2131231283);
        iconIds.add(2131231284);
        iconIds.add(2131231285);
        iconIds.add(2131231286);
        // An ArrayList keeps repeated values, so this id fills two adjacent entries, index 8 and
        // index 9, and the row has 23 entries in all.
        iconIds.add(2131231286);
        iconIds.add(2131231267);
        iconIds.add(2131231268);
        iconIds.add(2131231269);
        iconIds.add(2131231269);
        iconIds.add(2131231270);
        iconIds.add(2131231271);
        iconIds.add(2131231272);
        iconIds.add(2131231273);
        iconIds.add(2131231274);
        iconIds.add(2131231275);
        iconIds.add(2131231276);
        iconIds.add(2131231278);
        iconIds.add(2131231279);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
