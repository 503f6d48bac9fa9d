/*
 * Presents the gold icon set as a four-column grid with a title and a back arrow, and sends an
 * analytics event at each lifecycle step. In onCreate the window's status bar is styled first,
 * then the views are bound and iconIds is filled. The list goes to an IconGridAdapter on a
 * RecyclerView whose GridLayoutManager gives position 8 a full row. Both the arrow and the system
 * back key go through onBackPressed, and every override calls super before it logs through the
 * static V_MyApplication.analytics.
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

public class V_RunGoldFrag_Act extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    /**
     * Raw list of drawable resource ints, boxed to Integer on add. It is rebuilt on every onCreate
     * and then passed to the adapter.
     */
    ArrayList iconIds;

    /**
     * super goes first, so the platform's back handling runs before the screen is tracked and the
     * back event is logged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen (this, "V_RunGoldFrag_Act");
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_act_icons_grid);

        // Set the status bar color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // These two window calls touch no views, so they may come before findViewById.
        // setContentView above must still precede those lookups, or the lookups return null.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ads_white));
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        titleView.setText(R.string.v_gold);


        // The arrow calls onBackPressed rather than finishing directly, so a tap is tracked and
        // logged exactly like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Add the icons ids to the iconIds list
        iconIds = new ArrayList();
        // List order is display order.
        iconIds.add(R.drawable.v_gold11);
        iconIds.add(R.drawable.v_gold2);
        iconIds.add(R.drawable.v_gold4);
        iconIds.add(R.drawable.v_gold5);
        iconIds.add(R.drawable.v_gold6);
        iconIds.add(R.drawable.v_gold7);
        iconIds.add(R.drawable.v_gold8);
        iconIds.add(R.drawable.v_gold9);
        iconIds.add(R.drawable.v_gold10);
        iconIds.add(R.drawable.v_gold12);
        iconIds.add(R.drawable.v_gold13);
        iconIds.add(R.drawable.v_gold14);
        iconIds.add(R.drawable.v_gold15);
        iconIds.add(R.drawable.v_gold16);
        iconIds.add(R.drawable.v_gold17);
        iconIds.add(R.drawable.v_gold18);
        iconIds.add(R.drawable.v_gold19);
        iconIds.add(R.drawable.v_gold20);
        iconIds.add(R.drawable.v_gold21);
        iconIds.add(R.drawable.v_gold22);
        iconIds.add(R.drawable.v_gold23);
        iconIds.add(R.drawable.v_gold24);



        // Get the reference of the RecyclerView
        recyclerView = findViewById(R.id.iconRecyclerView);

        // Set a grid layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // The item at position 8 fills a whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The span must stay within 4. With 22 icons, positions 0-7 fill two rows and
                // position 8 (v_gold10) fills row three alone. The remaining 13 take four rows,
                // with one in the last.
                if (position == 8) {
                    // This applies only when the list has at least nine entries. With eight or
                    // fewer, position 8 is never queried and no row is widened.
                    return 4;
                }
                return 1;

            }
        });

        // The span lookup was set before this call, so the first layout pass already places
        // position 8 alone on its row.
        recyclerView.setLayoutManager(gridLayoutManager);

        // Create a new adapter and pass the data to it
        adapter = new IconGridAdapter(iconIds, this);

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // Sent only after the grid is fully wired. An exception earlier in onCreate leaves no
        // onCreate event, and the empty Bundle carries no parameters.
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onCreate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onResume", bundle);
    }

    /**
     * Runs after onCreate and again whenever the screen returns from stopped, so this event can be
     * logged many times per instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onStart", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunGoldFrag_Act_onStop", bundle);
    }
}
