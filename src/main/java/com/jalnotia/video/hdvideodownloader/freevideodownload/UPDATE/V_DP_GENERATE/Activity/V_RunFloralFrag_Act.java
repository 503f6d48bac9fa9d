/*
 * Builds the floral icon grid: a titled screen with a back arrow and a four-column RecyclerView of
 * fixed drawables, in which position 8 spans a whole row. onCreate sets the layout, binds the
 * views, fills iconIds and gives the list to an IconGridAdapter. Tapping the arrow calls
 * onBackPressed, so the arrow and the system back key share one tracking and logging path. Each
 * lifecycle override runs super before it logs an event through V_MyApplication.analytics.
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

public class V_RunFloralFrag_Act extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    /**
     * Stores R.drawable ints as autoboxed Integers in a raw list, which is filled once in onCreate
     * and then handed to the adapter.
     */
    ArrayList iconIds;

    /**
     * Default back handling runs before ScreenTracker is called and the back event is logged. This
     * is the only place in the file that calls ScreenTracker.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen (this, "V_RunFloralFrag_Act_");
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run first: until the layout exists, the findViewById calls below
        // return null, and the calls made on their results would throw.
        setContentView(R.layout.ads_act_icons_grid);

        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        titleView.setText(R.string.floral);

        // Set the status bar color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The white bar relies on the light-status-bar flag above, which draws the status icons
        // dark. That call replaces any system UI flags set before it.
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
        iconIds.add(R.drawable.v_flo1);
        iconIds.add(R.drawable.v_flo12);
        iconIds.add(R.drawable.v_flo14);
        iconIds.add(R.drawable.v_flo15);
        iconIds.add(R.drawable.v_flo16);
        iconIds.add(R.drawable.v_flo17);
        iconIds.add(R.drawable.v_flo18);
        iconIds.add(R.drawable.v_flo19);
        iconIds.add(R.drawable.v_flo110);
        iconIds.add(R.drawable.v_flo2);
        iconIds.add(R.drawable.v_flo3);
        iconIds.add(R.drawable.v_flo4);
        iconIds.add(R.drawable.v_flo5);
        iconIds.add(R.drawable.v_flo6);
        iconIds.add(R.drawable.v_flo7);
        iconIds.add(R.drawable.v_flo8);
        iconIds.add(R.drawable.v_flo9);
        iconIds.add(R.drawable.v_flo10);
        iconIds.add(R.drawable.v_flo11);
        iconIds.add(R.drawable.v_flo13);





        // Get the reference of the RecyclerView
        recyclerView = findViewById(R.id.iconRecyclerView);

        // Set a grid layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // The item at position 8 fills a whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The returned span must not exceed 4. With 20 icons, positions 0-7 fill two rows
                // and position 8 (v_flo110) sits alone in row three. The other 11 take three rows,
                // with three icons in the last.
                if (position == 8) {
                    // This applies only when at least nine icons are present. With eight or fewer,
                    // position 8 is never queried and every row holds up to four icons.
                    return 4;
                }
                return 1;

            }
        });

        // The span lookup is in place before the manager is attached, so even the first layout
        // honours the full-width row.
        recyclerView.setLayoutManager(gridLayoutManager);

        // Create a new adapter and pass the data to it
        adapter = new IconGridAdapter(iconIds, this);

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // Logged last in onCreate, after the adapter is attached. An earlier exception would
        // therefore skip this event.
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onCreate", bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onResume", bundle);
    }

    /**
     * Called after onCreate and again each time the activity returns from stopped, so this event
     * may repeat for one instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onStart", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFloralFrag_Act_onStop", bundle);
    }
}
