/*
 * Shows one titled page of drawable icons in a four-column grid and logs every lifecycle step to
 * the app's analytics. onCreate builds the views, fills an ordered list of drawable ids and hands
 * it, with this activity, to IconGridAdapter. A span lookup gives one fixed position a whole row.
 * The back button goes through onBackPressed, so a tap on it and the system back key both track
 * the screen and log the same event.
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

public class V_RunAnimalPrintFrag_Act extends BaseActivity {

    IconGridAdapter adapter;
    ImageView backButton;
    /**
     * Raw list of boxed R.drawable ints. Its order is the grid order, so it decides which icon
     * lands at the full-width position.
     */
    ArrayList iconIds;
    TextView titleView;
    RecyclerView recyclerView;

    /**
     * Runs the base back handling first, then records the screen name and logs an event with no
     * parameters.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen(this, "V_RunAnimalPrintFrag");
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onBackPressed", b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null and
        // the setText and listener calls fail.
        setContentView(R.layout.run_fragment_frag);
        // setSystemUiVisibility replaces the whole flag value, so this leaves only the
        // light-status-bar flag set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFBFC));
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.title);
        titleView.setText(R.string.animal_print);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the button and the system back key share
                // tracking and logging.
                onBackPressed();
            }
        });


        // Order matters: index 8 spans the full row. With 21 entries, rows are 0-3, 4-7, then 8
        // alone, then 9-12, 13-16 and 17-20.
        iconIds = new ArrayList();
        iconIds.add(R.drawable.a_icon_0);
        iconIds.add(R.drawable.a_icon_11);
        iconIds.add(R.drawable.a_icon_14);
        iconIds.add(R.drawable.a_icon_15);
        iconIds.add(R.drawable.a_icon_16);
        iconIds.add(R.drawable.a_icon_17);
        iconIds.add(R.drawable.a_icon_18);
        iconIds.add(R.drawable.a_icon_19);
        // a_icon_20 is index 8, the one icon given a full row.
        iconIds.add(R.drawable.a_icon_20);
        iconIds.add(R.drawable.a_icon_1);
        iconIds.add(R.drawable.a_icon_2);
        iconIds.add(R.drawable.a_icon_3);
        iconIds.add(R.drawable.a_icon_4);
        iconIds.add(R.drawable.a_icon_5);
        iconIds.add(R.drawable.a_icon_6);
        iconIds.add(R.drawable.a_icon_7);
        iconIds.add(R.drawable.a_icon_8);
        iconIds.add(R.drawable.a_icon_9);
        iconIds.add(R.drawable.a_icon_10);
        iconIds.add(R.drawable.a_icon_12);
        iconIds.add(R.drawable.a_icon_13);

        recyclerView = findViewById(R.id.rv_icons);

        // The span count 4 and the 4 returned below must stay equal. A span size above the span
        // count is rejected by GridLayoutManager, and one below it leaves that row part-filled.
        GridLayoutManager glm = new GridLayoutManager(this, 4);

        // the item at position 8 fills a whole row
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With fewer than nine entries, position 8 never occurs and every row holds four
                // icons.
                if (position == 8) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(glm);

        adapter = new IconGridAdapter(iconIds, V_RunAnimalPrintFrag_Act.this);
        recyclerView.setAdapter(adapter);


        // An empty Bundle means the event carries no parameters.
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onCreate", b);

    }

    /**
     * Each lifecycle override calls super first, then logs one event named after the class and the
     * callback, for example V_RunAnimalPrintFrag_Act_onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onStart", b);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onResume", b);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onPause", b);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onStop", b);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunAnimalPrintFrag_Act_onDestroy", b);
    }

}
