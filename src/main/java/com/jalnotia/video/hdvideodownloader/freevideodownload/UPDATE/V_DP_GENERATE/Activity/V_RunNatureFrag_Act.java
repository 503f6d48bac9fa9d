/*
 * Shows the nature icons as a four-column grid under a title with a back arrow, and reports each
 * lifecycle step to analytics. onCreate styles the status bar, binds the views from the shared
 * grid layout and fills iconIds in display order. It then attaches an IconGridAdapter to a
 * RecyclerView whose GridLayoutManager widens position 8 to all four columns. The back arrow
 * delegates to onBackPressed, which runs the default back handling, calls ScreenTracker and logs
 * an event. Every override calls super first and then logs through the static
 * V_MyApplication.analytics, which has to exist before the screen opens.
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

public class V_RunNatureFrag_Act extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    /**
     * Raw list that autoboxes each drawable int to Integer. It is refilled on every onCreate and
     * then given to the adapter.
     */
    ArrayList iconIds;

    /**
     * super runs before tracking and logging, so the default back handling happens first, whether
     * the back key or the arrow started it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen (this, "V_RunNatureFrag_Act");
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required before the findViewById calls below, which return null until a layout is set.
        // The layout needs backButton, titleView and iconRecyclerView.
        setContentView(R.layout.ads_act_icons_grid);

        // Set the status bar color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // White only works with the light-status-bar flag above, which darkens the status icons.
        // That call overwrites any system UI flags set earlier.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ads_white));
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        titleView.setText(R.string.v_nature);


        // Sending the arrow through onBackPressed keeps a tap and the system back key on one
        // tracked, logged path.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Add the icons ids to the iconIds list
        iconIds = new ArrayList();
        // List order is display order.
        iconIds.add(R.drawable.v_nature19);
        iconIds.add(R.drawable.v_nature10);
        iconIds.add(R.drawable.v_nature17);
        iconIds.add(R.drawable.v_nature18);
        iconIds.add(R.drawable.v_nature1);
        iconIds.add(R.drawable.v_nature2);
        iconIds.add(R.drawable.v_nature3);
        iconIds.add(R.drawable.v_nature4);
        iconIds.add(R.drawable.v_nature5);
        iconIds.add(R.drawable.v_nature6);
        iconIds.add(R.drawable.v_nature7);
        iconIds.add(R.drawable.v_nature8);
        iconIds.add(R.drawable.v_nature9);
        iconIds.add(R.drawable.v_nature11);
        iconIds.add(R.drawable.v_nature12);
        iconIds.add(R.drawable.v_nature13);
        iconIds.add(R.drawable.v_nature14);
        iconIds.add(R.drawable.v_nature15);
        iconIds.add(R.drawable.v_nature16);
        iconIds.add(R.drawable.v_nature20);
        iconIds.add(R.drawable.v_nature21);
        iconIds.add(R.drawable.v_nature22);
        iconIds.add(R.drawable.v_nature23);
        iconIds.add(R.drawable.v_nature24);
        iconIds.add(R.drawable.v_nature25);


        // Get the reference of the RecyclerView
        recyclerView = findViewById(R.id.iconRecyclerView);

        // Set a grid layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // The item at position 8 fills a whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The span must not exceed the count of 4. With 25 icons, positions 0-7 take two
                // rows and position 8 (v_nature5) takes row three alone. The other 16 fill four
                // rows.
                if (position == 8) {
                    // With eight or fewer icons, position 8 is never requested, so every icon
                    // stays one column wide.
                    return 4;
                }
                return 1;

            }
        });

        // The lookup was attached to the manager beforehand, so the full-width row is already
        // applied on the first layout.
        recyclerView.setLayoutManager(gridLayoutManager);

        // Create a new adapter and pass the data to it
        adapter = new IconGridAdapter(iconIds, this);

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);


        Bundle bundle = new Bundle();
        // This event comes only after the grid is complete. An exception earlier in onCreate skips
        // it, and the empty Bundle adds no parameters.
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onCreate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onResume", bundle);
    }

    /**
     * Called after onCreate and on every return from stopped, so one instance may log this event
     * repeatedly.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onStart", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunNatureFrag_Act_onStop", bundle);
    }
}
