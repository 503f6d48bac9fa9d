/*
 * Shows a fixed grid of 21 drawable images under the textures title, reusing the v_fragment_ros
 * layout. The flow matches the fonts screen: set the layout, style the status bar, wire the back
 * button, fill an id list, and attach it through an IconGridAdapter to a 4-column grid. The back
 * button and the hardware back key both end in onBackPressed. Every lifecycle callback logs an
 * event named after this class and that callback, with an empty Bundle.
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

public class V_RunTextureFrag_Act extends BaseActivity {

    /**
     * Raw list of drawable ids as autoboxed Integers; the order they are added sets both the grid
     * order and which item the span lookup widens.
     */
    ArrayList iconIds;
    IconGridAdapter iconAdapter;
    RecyclerView recyclerView;
    ImageView backButton;
    TextView titleView;

    /**
     * The back button's listener calls this too, so the tracker call and the back event fire for a
     * click as well as for the hardware key, each after super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onBackPressed(V_RunTextureFrag_Act.this, "V_RunTextureFrag_Act");


        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_fragment_ros);

        // Setting only this flag clears any other system UI flags and asks for dark status bar
        // icons, matching the white status bar color applied next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));


        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);

        titleView.setText(R.string.textures);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Index 8 in this list is v_t9, the ninth entry, which is the one the span lookup
        // stretches across the row.
        iconIds = new ArrayList<>();


        iconIds.add(R.drawable.v_t1);
        iconIds.add(R.drawable.v_t2);
        iconIds.add(R.drawable.v_t3);
        iconIds.add(R.drawable.v_t4);
        iconIds.add(R.drawable.v_t5);
        iconIds.add(R.drawable.v_t6);
        iconIds.add(R.drawable.v_t7);
        iconIds.add(R.drawable.v_t8);
        iconIds.add(R.drawable.v_t9);
        iconIds.add(R.drawable.v_t10);
        iconIds.add(R.drawable.v_t11);
        iconIds.add(R.drawable.v_t12);
        iconIds.add(R.drawable.v_t13);
        iconIds.add(R.drawable.v_t14);
        iconIds.add(R.drawable.v_t15);
        iconIds.add(R.drawable.v_t16);
        iconIds.add(R.drawable.v_t17);
        iconIds.add(R.drawable.v_t18);
        iconIds.add(R.drawable.v_t19);
        iconIds.add(R.drawable.v_t20);
        iconIds.add(R.drawable.v_t21);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        // Worked example with 4 spans and 21 items: indices 0–7 make two full rows, 8 fills row
        // three alone, and the twelve items 9–20 make three more full rows, giving six rows.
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
        // The adapter receives the list after all 21 ids are added; adding ids later would not be
        // shown unless the adapter is told of the change.
        iconAdapter = new IconGridAdapter(iconIds,V_RunTextureFrag_Act.this);
        recyclerView.setAdapter(iconAdapter);

        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onCreate", new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onPause", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();


        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onStart", new Bundle());
    }

    @Override
    protected void onStop() {

        super.onStop();

        V_MyApplication.analytics.logEvent("V_RunTextureFrag_Act_onStop", new Bundle());
    }
}
