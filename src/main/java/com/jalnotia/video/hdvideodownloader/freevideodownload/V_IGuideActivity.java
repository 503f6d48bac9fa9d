/*
 * Three-page swipe guide with one indicator dot per page. The pages are inflated once, passed to
 * the pager adapter, and all kept alive. Each page selection, plus one call made by hand at
 * startup, highlights the dot with the same index. The back arrow and every lifecycle step log an
 * analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ads.ScreenTracker;
import adapter.GuidePagerAdapter;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.util.ArrayList;
import java.util.List;

public class V_IGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    ImageView backButton;
    ViewGroup dotContainer;
    /**
     * Kept parallel to pages, so dot i belongs to page i.
     */
    private List dotViews = new ArrayList();
    private GuidePagerAdapter pageAdapter;
    private List pages = new ArrayList();
    ViewPager viewPager;
    TextView titleView;

    /**
     * super runs first and finishes the screen; the screen is then tracked and the event logged.
     * The back arrow goes through here too.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen(this, "V_IGuideActivity");
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onBackPressed", new Bundle());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_guide);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.guide_status_bar));
        this.backButton = findViewById(R.id.guide_back);
        this.titleView = findViewById(R.id.guide_title);
        this.titleView.setText(R.string.guide_title);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                V_IGuideActivity.this.onBackPressed();
            }
        });
        this.viewPager = findViewById(R.id.guide_pager);
        this.dotContainer = findViewById(R.id.guide_dots);
        this.pages.add(inflatePage(R.layout.v_guide_page1));
        this.pages.add(inflatePage(R.layout.v_guide_page2));
        this.pages.add(inflatePage(R.layout.v_guide_page3));
        this.pageAdapter = new GuidePagerAdapter(this.pages);
        this.viewPager.setAdapter(this.pageAdapter);
        // The offscreen limit equals the page count (3), so the pager never destroys a page while
        // the user swipes between them.
        this.viewPager.setOffscreenPageLimit(this.pages.size());
        // The 8 dp gap between pages is turned into pixels for this screen's density.
        this.viewPager.setPageMargin(dpToPx(this, 8.0f));
        this.viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < this.pages.size(); i++) {
            View dot = LayoutInflater.from(this).inflate(R.layout.v_guide_dot, null);
            // Dots only show the current page; clicks do nothing.
            dot.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                }
            });
            this.dotViews.add(dot);
            this.dotContainer.addView(dot);
        }
        // Called by hand so the first dot is highlighted before any swipe happens.
        onPageSelected(0);
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onCreate", new Bundle());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < this.pages.size(); i++) {
        }
        for (int i2 = 0; i2 < this.dotViews.size(); i2++) {
            ((View) this.dotViews.get(i2)).findViewById(R.id.guide_dot_view).setBackgroundResource(i2 == position ? R.drawable.guide_dot_selected : R.drawable.guide_dot_unselected);
        }
    }

    /**
     * Inflated with no parent, so the page root's layout_ attributes are not applied.
     */
    private View inflatePage(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds positive results to
     * the nearest pixel. For example, 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, which becomes
     * 22.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onStart", new Bundle());
    }

    public void onDestroy() {
        // The event is logged before super.onDestroy runs.
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onDestroy", new Bundle());
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onPause", new Bundle());
    }

    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_IGuideActivity_onStop", new Bundle());
    }
}
