/*
 * Lists twenty drawable ids under the basic title in a four-column RecyclerView grid and logs
 * lifecycle steps to analytics. onCreate sets the layout, status bar and back button, then fills
 * the id list in display order and gives it, with this activity, to IconGridAdapter. A span lookup
 * lets one position fill a whole row. Back presses from the button or the system key both pass
 * through onBackPressed.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import ads.ScreenTracker;
import adapter.IconGridAdapter;
import base.BaseActivity;

import java.util.ArrayList;

public class V_RunBasicFrag_Act extends BaseActivity {

    IconGridAdapter adapter;
    ImageView backButton;
    /**
     * Raw list holding boxed R.drawable ints. Position in the list is position in the grid.
     */
    ArrayList iconIds;
    TextView titleView;
    RecyclerView recyclerView;

    /**
     * Base back handling runs first; the screen tracking and the analytics event follow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen(this, "V_RunBasicFrag_Act");
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onBackPressed", b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must exist before findViewById, otherwise each lookup returns null and
        // the next call on it throws.
        setContentView(R.layout.run_fragment_frag);
        // The call sets the entire system UI flag value, not just this one flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFBFC));
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.basic);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the back path with the system key, so both log the same event.
                onBackPressed();
            }
        });


        // Order matters: index 8 spans the full row. With 20 entries, rows are 0-3, 4-7, then 8
        // alone, then 9-12, 13-16 and 17-19.
        iconIds = new ArrayList();
        iconIds.add(R.drawable.c_logo_48);
        iconIds.add(R.drawable.c_logo_59);
        iconIds.add(R.drawable.c_logo_61);
        iconIds.add(R.drawable.c_logo_62);
        iconIds.add(R.drawable.c_logo_63);
        iconIds.add(R.drawable.c_logo_64);
        iconIds.add(R.drawable.c_logo_65);
        iconIds.add(R.drawable.c_logo_66);
        // c_logo_67 is index 8, the entry given the full row.
        iconIds.add(R.drawable.c_logo_67);
        iconIds.add(R.drawable.c_logo_49);
        iconIds.add(R.drawable.c_logo_50);
        iconIds.add(R.drawable.c_logo_51);
        iconIds.add(R.drawable.c_logo_52);
        iconIds.add(R.drawable.c_logo_53);
        iconIds.add(R.drawable.c_logo_54);
        iconIds.add(R.drawable.c_logo_55);
        iconIds.add(R.drawable.c_logo_56);
        iconIds.add(R.drawable.c_logo_57);
        iconIds.add(R.drawable.c_logo_58);
        iconIds.add(R.drawable.c_logo_60);

        recyclerView = findViewById(R.id.rv_icons);

        // The grid has 4 spans, matching the 4 returned for position 8. Changing one without the
        // other either breaks the full row or makes GridLayoutManager throw for too many spans.
        GridLayoutManager glm = new GridLayoutManager(this, 4);

        // the item at position 8 fills a whole row
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only index 8 widens. For 20 entries, that leaves a final row of three, positions
                // 17-19, with one empty column.
                if (position == 8) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(glm);

        adapter = new IconGridAdapter(iconIds, V_RunBasicFrag_Act.this);
        recyclerView.setAdapter(adapter);

        // The Bundle stays empty, so only the event name is sent.
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onCreate", b);

    }

    /**
     * This and each callback below call super and then log one event named class plus callback,
     * for example V_RunBasicFrag_Act_onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onStart", b);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onResume", b);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onPause", b);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onStop", b);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunBasicFrag_Act_onDestroy", b);
    }

}
