/*
 * Shows a fixed, ordered set of 44 drawable icons in a four-column grid. onCreate builds the list
 * of drawable resource IDs, then finds the views, which must come after setContentView. It hands
 * the list to an IconGridAdapter on a GridLayoutManager whose span lookup gives one position a
 * full row. The back button calls the same onBackPressed as the system back action. Each lifecycle
 * callback calls super and then logs an analytics event named after the class and the callback.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import ads.ScreenTracker;
import base.BaseActivity;
import adapter.IconGridAdapter;

import java.util.ArrayList;

public class V_BookardPopularFragActivity extends BaseActivity {
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    /**
     * Raw list holding Integer drawable IDs; list order is grid order, so inserting or removing an
     * entry before the ninth one changes which icon gets the full-width row (currently position 8
     * is boy_026: 0 boy_001, 1 girl_004, 2 boy_005 … 7 boy_025, 8 boy_026).
     */
    ArrayList icons;
    ImageView backButton;
    TextView titleText;

    @Override
    public void onBackPressed() {
        // super runs the default back handling first, then the screen is tracked and logged; since
        // the back button routes here too, both exits produce the same tracking and event.
        super.onBackPressed();
        ScreenTracker.track(V_BookardPopularFragActivity.this, "V_BookardPopularFragActivity");
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onBackPress", new Bundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.v_activity_bookard_popular_frag);
        // The light-status-bar flag draws status bar icons dark so they stay readable on the
        // purple_200 bar colour set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor((R.color.purple_200)));
        icons = new ArrayList<Object>();
        icons.add(R.drawable.boy_001);
        icons.add(R.drawable.girl_004);
        icons.add(R.drawable.boy_005);
        icons.add(R.drawable.boy_006);
        icons.add(R.drawable.boy_007);
        icons.add(R.drawable.boy_008);
        icons.add(R.drawable.boy_009);
        icons.add(R.drawable.boy_025);
        icons.add(R.drawable.boy_026);
        icons.add(R.drawable.boy_027);
        icons.add(R.drawable.boy_028);
        icons.add(R.drawable.boy_029);
        icons.add(R.drawable.boy_030);
        icons.add(R.drawable.boy_031);
        icons.add(R.drawable.boy_032);
        icons.add(R.drawable.boy_033);
        icons.add(R.drawable.boy_035);
        icons.add(R.drawable.boy_036);
        icons.add(R.drawable.boy_037);
        icons.add(R.drawable.boy_038);
        icons.add(R.drawable.boy_039);
        icons.add(R.drawable.boy_040);
        icons.add(R.drawable.boy_041);
        icons.add(R.drawable.boy_042);
        icons.add(R.drawable.boy_043);
        icons.add(R.drawable.boy_044);
        icons.add(R.drawable.boy_045);
        icons.add(R.drawable.boy_046);
        icons.add(R.drawable.girl_002);
        icons.add(R.drawable.girl_003);
        icons.add(R.drawable.girl_005);
        icons.add(R.drawable.girl_006);
        icons.add(R.drawable.girl_007);
        icons.add(R.drawable.girl_008);
        icons.add(R.drawable.girl_009);
        icons.add(R.drawable.girl_010);
        icons.add(R.drawable.girl_011);
        icons.add(R.drawable.girl_012);
        icons.add(R.drawable.girl_013);
        icons.add(R.drawable.girl_014);
        icons.add(R.drawable.girl_015);
        icons.add(R.drawable.girl_016);
        icons.add(R.drawable.girl_017);
        icons.add(R.drawable.girl_018);
        // These lookups depend on setContentView having inflated the layout above; before that
        // they would return null and setText would throw.
        recyclerView = findViewById(R.id.id_bookard_popular_frag);
        backButton=findViewById(R.id.back);
        titleText = findViewById(R.id.title);
        titleText.setText(R.string.popular);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Worked layout for the 44 items: positions 0–3 fill row 1, 4–7 row 2, position 8 alone
        // takes all 4 spans on row 3, and the remaining 35 items fill 8 full rows plus a last row
        // of 3, giving 12 rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // The item at position 8 spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               if ( position == 8){
                   return 4;
               }
               return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new IconGridAdapter(icons, V_BookardPopularFragActivity.this);
        recyclerView.setAdapter(adapter);

        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onCreate", new Bundle());
    }

    /**
     * This callback and the ones after it follow the same rule: call super first, then log an
     * event with an empty Bundle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onPause", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_BookardPopularFragActivity_onStop", new Bundle());
    }


}
