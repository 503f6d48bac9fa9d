/*
 * Shows a full-screen pager over files handed in by intent. onCreate turns the "file_paths" string
 * list into File objects, opens at the "postion_download" index, and shows the current file's name
 * as the title. ImagePagerAdapter renders the pages. The page-change listener keeps the position
 * field and the title in step with swiping, and the next and previous buttons read that field to
 * step one page. Each lifecycle callback logs a named analytics event, and back navigation is also
 * reported to ScreenTracker.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items;

import media.ImagePagerAdapter;

import ads.ScreenTracker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class V_PagerActivity extends base.BaseActivity {
    ImagePagerAdapter adapter;
    public ImageView backButton;
    /**
     * Index of the page on screen. It is set from the intent and after that only by
     * onPageSelected.
     */
    public int position;
    public ImageView nextButton;
    public ImageView previousButton;
    public TextView titleView;
    /**
     * Files in the same order as the launching adapter's list, so the intent index selects the
     * tapped file.
     */
    List files;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        // ScreenTracker and the analytics event run after the default back handling.
        super.onBackPressed();
        ScreenTracker.handleBack(this, "V_PagerActivity");
        V_MyApplication.analytics.logEvent("V_PagerActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onStop", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // A black status bar with the stable layout flag, so content keeps its place when the
        // system bars change.
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Views must be bound first, because the title is set a few lines below.
        bindViews();
        ArrayList<String> paths = getIntent().getStringArrayListExtra("file_paths");
        // Defaults to the first page when no index is passed.
        this.position = getIntent().getIntExtra("postion_download", 0);
        this.files = new ArrayList();
        // With no path list, the pager stays empty and the title keeps whatever the layout set.
        if (paths != null) {
            Iterator<String> it = paths.iterator();
            while (it.hasNext()) {
                this.files.add(new File(it.next()));
            }
            this.titleView.setText(((File) this.files.get(this.position)).getName());
        }
        // The adapter is set up after files is filled, since it is given that list and then jumps
        // to position.
        setupAdapter();
        setupClickListeners();
        setupPageListener();
        V_MyApplication.analytics.logEvent("V_PagerActivity_onCreate", new Bundle());
    }

    private void bindViews() {
        this.viewPager = (ViewPager) findViewById(R.id.simpleViewPager);
        this.previousButton = (ImageView) findViewById(R.id.previous);
        this.nextButton = (ImageView) findViewById(R.id.next);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleView = (TextView) findViewById(R.id.titleText);
    }

    private void setupAdapter() {
        this.adapter = new ImagePagerAdapter(this, this.files);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.position);
    }

    private void setupClickListeners() {
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        this.previousButton.setOnClickListener(view -> onPreviousClick(view));
        this.backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onNextClick(View view) {
        // The toast warns at the last page, but the move still runs; ViewPager clamps an index
        // past the end, so the page stays where it is.
        if (this.position == this.files.size() - 1) {
            Toast.makeText(this, "Not Next Media !", Toast.LENGTH_SHORT).show();
        }
        this.viewPager.setCurrentItem(this.position + 1);
    }

    private void onPreviousClick(View view) {
        // At index 0, setCurrentItem(-1) is clamped to 0, so only the toast has any visible
        // effect.
        if (this.position == 0) {
            Toast.makeText(this, "Not Previous Media !", Toast.LENGTH_SHORT).show();
        }
        this.viewPager.setCurrentItem(this.position - 1);
    }

    private void setupPageListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and button moves both land here, which keeps position current for the
                // next button press. For example, moving from page 2 to page 3 sets position to 3
                // and the title to the fourth file's name.
                V_PagerActivity.this.position = position;
                V_PagerActivity.this.titleView.setText(((File) V_PagerActivity.this.files.get(position)).getName());
            }
        });
    }
}
