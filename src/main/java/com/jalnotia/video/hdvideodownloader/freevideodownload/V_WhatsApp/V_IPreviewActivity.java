/*
 * Shows a swipeable preview of the media items passed in the launching intent, starting at the
 * given position, and lets the user save the item on screen. onCreate reads the "images",
 * "position" and "statusdownload" extras and fills the ViewPager through PreviewPagerAdapter. It
 * shows the save action unless the mode is "download". The shared clickListener handles the back
 * arrow and the save action, and reads the current page from viewPager at tap time. An adaptive
 * banner is loaded into adContainer when enabled, and each lifecycle callback logs its own
 * analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;

import ads.AppConfig;
import ads.ScreenTracker;

import statusdownload.FileUtils;
import statusdownload.MediaItem;
import statusdownload.PreviewPagerAdapter;
import statusdownload.Prefs;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

@SuppressLint("WrongConstant")
public class V_IPreviewActivity extends AppCompatActivity {
    LinearLayout actionLayout;
    ImageView backButton;
    ArrayList imageList;
    public AdView adView;
    PreviewPagerAdapter pagerAdapter;
    int position;
    public TextView titleView;
    ViewPager viewPager;
    FrameLayout bannerFrame;
    LinearLayout adContainer;
    ShimmerFrameLayout shimmerLayout;
    String statusDownload;

    /**
     * Computes an anchored adaptive banner size for the current orientation from the ad
     * container's width in dp. Before layout the container width is 0, so the full screen width is
     * used instead; for example, 1080 px at density 2.75 gives 392.7, which is truncated to 392
     * dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * One listener serves both views, told apart by view id. The save branch saves the page
     * currently shown, not the one the screen opened with, and it finishes the screen when the
     * list is empty.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.backButton) {
                onBackPressed();
            } else if (view.getId() == R.id.detailsLayout) {
                if (imageList.size() > 0) {
                    FileUtils.saveFile(V_IPreviewActivity.this, ((MediaItem) imageList.get(viewPager.getCurrentItem())).getPath());
                    Toast.makeText(V_IPreviewActivity.this, V_IPreviewActivity.this.getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();

                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Routes the toolbar up arrow through onBackPressed so it gets the same screen tracking and
     * analytics as the back key, and reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each call destroys the previous AdView and builds a new one. The shimmer placeholder is hidden
     * only when a load succeeds; a failed load is only logged.
     */
    public void loadBannerAd(final Context context, String bannerAdUnitIdBackup, final LinearLayout adContainer) {
        if (adView != null) adView.destroy();
        adView = new AdView(context);
        adView.setAdUnitId(bannerAdUnitIdBackup);
        adView.setAdSize(getAdSize());

        Bundle extras = new Bundle();
        // The content rating from AppConfig is passed to the AdMob adapter as a network extra
        // named max_ad_content_rating.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(request);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Banner_" + "onAdLoaded");
                // Clearing the container first keeps at most one banner in it when a reloaded ad
                // replaces an earlier one.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("google_ads--", "Banner_" + "onAdFailedToLoad" + adError);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("google_ads--", "Banner_" + "onAdClicked");

                // On a click this sets the static suppressNextAppOpenAd flag in V_AppOpenAds. It
                // then reloads the banner with AppConfig's backup id rather than the id passed in,
                // and that reload destroys the clicked AdView as its first step.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                loadBannerAd(context, AppConfig.bannerAdUnitIdBackup, adContainer);

            }
        });
    }

    /**
     * Calls super first, which finishes this activity by default, then reports the exit to
     * ScreenTracker under this class's name and logs an analytics event.
     */
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onScreenBack(this, "V_IPreviewActivity");

        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onBackPressed", b1);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        getWindow().setStatusBarColor(V_IPreviewActivity.this.getResources().getColor(R.color.black, getTheme()));

        // Applies the language saved in Prefs to this activity through FileUtils.setLocale.
        FileUtils.setLocale(this, Prefs.getLanguage(this));

        backButton = (ImageView) findViewById(R.id.backButton);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        actionLayout = (LinearLayout) findViewById(R.id.detailsLayout);
        titleView = (TextView) findViewById(R.id.titleView);

        // The "images" extra is read as a list of MediaItem parcelables, and "position" defaults
        // to 0. The title shows the file name taken from the path of the item at that start
        // position.
        imageList = getIntent().getParcelableArrayListExtra("images");
        position = getIntent().getIntExtra("position", 0);
        String intentData = getIntent().getStringExtra("statusdownload");
        File statusFile = new File(((MediaItem) imageList.get(position)).getPath());
        titleView.setText(statusFile.getName());
        statusDownload = intentData;
        // The "statusdownload" extra picks the mode: the value "download" hides the save action,
        // and any other value shows it.
        if (intentData.equals("download")) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }

        adContainer = findViewById(R.id.adContainer);
        bannerFrame = findViewById(R.id.bannerFrame);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        // The banner is requested only when AppConfig.bannerEnabled is exactly "yes" and the
        // device is online. When it is enabled but offline, bannerFrame stays visible with its
        // shimmer placeholder; when it is disabled, the whole frame is hidden.
        if (AppConfig.bannerEnabled.equals("yes")) {
            if (AppConfig.isNetworkConnected(V_IPreviewActivity.this))
                loadBannerAd(V_IPreviewActivity.this, AppConfig.bannerAdUnitIdBackup, adContainer);

        } else {
            bannerFrame.setVisibility(View.GONE);

        }


        pagerAdapter = new PreviewPagerAdapter(this, imageList);
        viewPager.setAdapter(pagerAdapter);
        // Opens the pager on the item the user picked; this runs after the adapter is set, so the
        // index refers to loaded pages.
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
        actionLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onCreate", b1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current banner when the screen is destroyed, because loadBannerAd's own
        // destroy call only covers banners it replaces.
        if (adView != null) adView.destroy();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onDestroy", b1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onPause", b1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onResume", b1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onStart", b1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IPreviewActivity_onStop", b1);
    }
}
