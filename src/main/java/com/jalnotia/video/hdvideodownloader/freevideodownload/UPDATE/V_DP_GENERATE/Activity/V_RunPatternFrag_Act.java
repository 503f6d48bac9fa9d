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

/**
 * Grid of pattern icons under a title. The layout, span rule and lifecycle logging match the other
 * V_Run*Frag_Act screens.
 */
public class V_RunPatternFrag_Act extends BaseActivity {

    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    IconGridAdapter adapter;
    ArrayList iconIds;

    @Override
    public void onBackPressed() {
        // Reached from both the system back key and the on-screen back button, so tracking follows
        // the default back handling either way.
        super.onBackPressed();
        ScreenTracker.trackScreen (this, "V_RunPatternFrag_Act");
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_act_icons_grid);

        // Set the status bar color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The white bar is paired with the light-status-bar flag so the system icons draw dark and
        // stay visible.
        getWindow().setStatusBarColor(getResources().getColor(R.color.ads_white));
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        titleView.setText(R.string.pattern);


        // backButton is assigned just above. findViewById returns null if the id is absent from
        // the layout, and this call would then throw.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Add the icons ids to the iconIds list
        iconIds = new ArrayList();
        // List order is display order.
        iconIds.add(R.drawable.v_pat11);
        iconIds.add(R.drawable.v_pat2);
        iconIds.add(R.drawable.v_pat10);
        iconIds.add(R.drawable.v_pat20);
        iconIds.add(R.drawable.v_pat21);
        iconIds.add(R.drawable.v_pat22);
        iconIds.add(R.drawable.v_pat23);
        iconIds.add(R.drawable.v_pat24);
        iconIds.add(R.drawable.v_pat25);
        iconIds.add(R.drawable.v_pat1);
        iconIds.add(R.drawable.v_pat3);
        iconIds.add(R.drawable.v_pat4);
        iconIds.add(R.drawable.v_pat5);
        iconIds.add(R.drawable.v_pat6);
        iconIds.add(R.drawable.v_pat7);
        iconIds.add(R.drawable.v_pat8);
        iconIds.add(R.drawable.v_pat9);
        iconIds.add(R.drawable.v_pat12);

        iconIds.add(R.drawable.v_pat13);
        iconIds.add(R.drawable.v_pat14);
        iconIds.add(R.drawable.v_pat15);
        iconIds.add(R.drawable.v_pat16);
        iconIds.add(R.drawable.v_pat17);
        iconIds.add(R.drawable.v_pat18);
        iconIds.add(R.drawable.v_pat19);
        iconIds.add(R.drawable.v_pat26);
        iconIds.add(R.drawable.v_pat27);



        // Get the reference of the RecyclerView
        recyclerView = findViewById(R.id.iconRecyclerView);

        // Set a grid layout manager with 4 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // The item at position 8 fills a whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The span must stay within 4. With 27 icons, positions 0-7 fill two rows and
                // position 8 (v_pat25) fills row three alone. The other 18 take five rows, with
                // two in the last. Inserting an entry earlier in the list moves a different icon
                // into the full-width slot.
                if (position == 8) {
                    return 4;
                }
                return 1;

            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        // Create a new adapter and pass the data to it
        adapter = new IconGridAdapter(iconIds, this);

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

        // Each lifecycle callback logs "<class>_<callback>" with an empty Bundle after its super
        // call.
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onCreate", bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onResume", bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onStart", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunPatternFrag_Act_onStop", bundle);
    }
}
