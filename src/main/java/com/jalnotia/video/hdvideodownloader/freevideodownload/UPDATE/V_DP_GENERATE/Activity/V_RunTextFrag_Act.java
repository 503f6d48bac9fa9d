/*
 * Shows a fixed grid of 18 drawable images under the fonts title, using the v_fragment_ros layout.
 * onCreate must call setContentView before any findViewById lookups. It then builds the list of
 * resource ids and hands it to an IconGridAdapter inside a 4-column grid. The back button and the
 * hardware back key both go through onBackPressed. Every lifecycle callback logs an event named
 * after this class and that callback, with an empty Bundle.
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
import base.BaseActivity;
import adapter.IconGridAdapter;

import java.util.ArrayList;

public class V_RunTextFrag_Act extends BaseActivity {

    /**
     * Drawable resource ids, autoboxed to Integer in a raw list; the order in which they are added
     * is the order shown in the grid.
     */
    ArrayList iconIds;
    IconGridAdapter iconAdapter;
    RecyclerView recyclerView;
    ImageView backButton;
    TextView titleView;

    /**
     * Reached from both the hardware back key and the back button's click listener, so the
     * ScreenTracker call and the back event run in either case, after super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onBackPressed(V_RunTextFrag_Act.this, "V_RunTextFrag_Act");


        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_fragment_ros);

        // setSystemUiVisibility replaces all UI flags with just the light-status-bar flag, which
        // requests dark status bar icons so they stay readable on the white bar set on the next
        // line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));


        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);

        titleView.setText(R.string.fonts);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The index here is what the span lookup below keys on: index 8 is v_f9, the ninth id
        // added, so that image gets a row of its own.
        iconIds = new ArrayList<>();

        iconIds.add(R.drawable.v_f1);
        iconIds.add(R.drawable.v_f2);
        iconIds.add(R.drawable.v_f3);
        iconIds.add(R.drawable.v_f4);
        iconIds.add(R.drawable.v_f5);
        iconIds.add(R.drawable.v_f6);
        iconIds.add(R.drawable.v_f7);
        iconIds.add(R.drawable.v_f8);
        iconIds.add(R.drawable.v_f9);
        iconIds.add(R.drawable.v_f10);
        iconIds.add(R.drawable.v_f11);
        iconIds.add(R.drawable.v_f12);
        iconIds.add(R.drawable.v_f13);
        iconIds.add(R.drawable.v_f14);
        iconIds.add(R.drawable.v_f15);
        iconIds.add(R.drawable.v_f16);
        iconIds.add(R.drawable.v_f17);
        iconIds.add(R.drawable.v_f18);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // Worked example with 4 spans and 18 items: indices 0–7 fill two rows, 8 fills the third
        // alone, and the nine items 9–17 wrap as 4, 4 and 1, giving six rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item at index 8 takes the whole row.
                switch (position) {
                    case 8:
                        return 4;

                    default:
                        return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets this same list object, so it must be fully filled before this call.
        iconAdapter = new IconGridAdapter(iconIds,V_RunTextFrag_Act.this);
        recyclerView.setAdapter(iconAdapter);

        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onCreate", new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onPause", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();


        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onStart", new Bundle());
    }

    @Override
    protected void onStop() {

        super.onStop();

        V_MyApplication.analytics.logEvent("V_RunTextFrag_Act_onStop", new Bundle());
    }
}
