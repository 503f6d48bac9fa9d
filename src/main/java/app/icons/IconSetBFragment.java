/*
 * Shows a fixed list of 17 drawable resource ids as a horizontal row, with the same layout and
 * steps as the other icon set fragments: inflate v_icon_set, fill the list in onViewCreated, then
 * bind it to the RecyclerView through IconAdapter. The list is held in a field, so the fragment
 * can still reach it after the adapter is created.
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

public class IconSetBFragment extends Fragment {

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
     * Runs after onCreateView returns, so the view argument is the inflated v_icon_set root that
     * findViewById searches below.
     */
    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh list is made on every call, so when the view is re-created the ids are not
        // appended onto an earlier list.
        iconIds = new ArrayList();

        // drawable resource ids of the icons in this set
        iconIds.add(2131231331);
        iconIds.add(2131231338);
        iconIds.add(2131231339);
        iconIds.add(2131231340);
        iconIds.add(2131231341);
        iconIds.add(2131231342);
        iconIds.add(2131231343);
        iconIds.add(2131231344);
        iconIds.add(2131231345);
        iconIds.add(2131231345);
        iconIds.add(2131231332);
        iconIds.add(2131231333);
        iconIds.add(2131231334);
        iconIds.add(2131231334);
        iconIds.add(2131231335);
        iconIds.add(2131231336);
        iconIds.add(2131231337);

        // icon recycler view
        recyclerView = view.findViewById(R.id.iconSetRecycler);
        // reverseLayout false keeps list order, so the first id added sits at position 0 on the
        // start edge and the last sits at position 16.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        iconAdapter = new IconAdapter(iconIds, this.getContext());
        recyclerView.setAdapter(iconAdapter);

    }
}
