/*
 * Shows a fixed set of drawable icons in a four-column grid under a title bar, and logs each
 * lifecycle step to analytics. onCreate inflates the shared grid layout and binds the views. It
 * then fills iconIds and passes that list to an IconGridAdapter, on a RecyclerView whose
 * GridLayoutManager widens position 8 to a full row. The back arrow and the system back key both
 * go through onBackPressed. Every override calls super before it logs through the static
 * V_MyApplication.analytics, so that field must be set before this screen opens.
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

import java.util.ArrayList;

import ads.ScreenTracker;
import base.BaseActivity;
import adapter.IconGridAdapter;

public class V_RunCuteFrag_Act extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    /**
     * Holds drawable resource ints in a raw list, so each is stored as an autoboxed Integer. The
     * list is rebuilt on every onCreate and then handed to the adapter.
     */
    ArrayList iconIds;

    /**
     * super runs first, so the default back handling happens before the screen is tracked and the
     * back event is logged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen (this, "V_RunCuteFrag_Act");
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because until the layout is set those lookups
        // return null. The layout has to provide backButton, titleView and iconRecyclerView.
        setContentView(R.layout.ads_act_icons_grid);

        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        titleView.setText(R.string.titleBarText);

        // Set the status bar color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Goes with the light-status-bar flag set just above, which draws the status icons dark so
        // they stay readable on a white bar. setSystemUiVisibility replaces the whole flag set
        // with that one flag.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ads_white));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Add the icons ids to the iconIds list
        iconIds = new ArrayList();
        // List order is display order.
        iconIds.add(R.drawable.v_con23);
        iconIds.add(R.drawable.v_con103);
        iconIds.add(R.drawable.v_con104);
        iconIds.add(R.drawable.v_con105);
        iconIds.add(R.drawable.v_con106);
        iconIds.add(R.drawable.v_con107);
        iconIds.add(R.drawable.v_con108);
        iconIds.add(R.drawable.v_con109);
        iconIds.add(R.drawable.v_con110);
        iconIds.add(R.drawable.v_con24);
        iconIds.add(R.drawable.v_con25);
        iconIds.add(R.drawable.v_con26);
        iconIds.add(R.drawable.v_con27);
        iconIds.add(R.drawable.v_con28);
        iconIds.add(R.drawable.v_con29);
        iconIds.add(R.drawable.v_con30);
        iconIds.add(R.drawable.v_con31);
        iconIds.add(R.drawable.v_con32);
        iconIds.add(R.drawable.v_con33);
        iconIds.add(R.drawable.v_con35);
        iconIds.add(R.drawable.v_con36);
        iconIds.add(R.drawable.v_con37);
        iconIds.add(R.drawable.v_con38);


        // Get the reference of the RecyclerView
        recyclerView = findViewById(R.id.iconRecyclerView);

        // Set a grid layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // The item at position 8 fills a whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The result must stay within the span count of 4. Positions 0-7 fill two rows,
                // position 8 (v_con110) takes row three alone, and the remaining 14 of the 23
                // icons fill four more rows.
                if (position == 8) {
                    // If the list held eight or fewer icons, position 8 would never be asked for
                    // and no row would be widened.
                    return 4;
                }
                return 1;

            }
        });

        // The lookup is set before the manager is attached, so the first layout pass already gives
        // position 8 its full row.
        recyclerView.setLayoutManager(gridLayoutManager);

        // Create a new adapter and pass the data to it
        adapter = new IconGridAdapter(iconIds, this);

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);
        // This event is logged only after the grid is built, so an exception earlier in onCreate
        // means no onCreate event. The empty Bundle carries no parameters.
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onCreate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onResume", bundle);
    }

    /**
     * Runs after onCreate and again each time the screen comes back from stopped, so one instance
     * can log this event many times.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onStart", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunCuteFrag_Act_onStop", bundle);
    }
}
