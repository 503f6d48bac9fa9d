/*
 * Shows a menu of category rows, each of which opens its own activity, with an optional adaptive
 * banner in adFrame. onCreate finds the views first, because computeAdSize reads bannerContainer
 * and the load listener hides shimmerLayout. It then loads the banner only when
 * AppConfig.showDpGeneratorBanner is "yes" and the device is online. loadBannerAd and its listener
 * share the adView field: each call destroys the previous view, and a click on the ad builds a
 * replacement. Every lifecycle callback logs a named event through V_MyApplication.analytics, and
 * onDestroy also destroys the current banner.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AppConfig;
import ads.ScreenTracker;
import pager.TabPagerAdapter;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunAnimalPrintFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunBadgeFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunBasicFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunCuteFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunFloralFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunGoldFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunNatureFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunPatternFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunTextFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.V_RunTextureFrag_Act;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class V_RunDpGeneratorActivity  extends AppCompatActivity {
    /**
     * Parent that receives the loaded AdView; its laid-out width sets the banner width.
     */
    LinearLayout bannerContainer;
    /**
     * Wrapper that is hidden as a whole when the banner is switched off.
     */
    FrameLayout adFrame;
    /**
     * Placeholder shown while the banner loads; only onAdLoaded hides it.
     */
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Current banner; it is replaced on each loadBannerAd call and destroyed in onDestroy.
     */
    public AdView adView;

    LinearLayout popularLayout, textLayout, basicLayout, badgeLayout, cuteLayout,
            floralLayout, goldLayout, natureLayout, patternLayout, textureLayout,
            animalPrintLayout;

    TabPagerAdapter pagerAdapter;
    TextView titleText;
    ImageView backButton;

    /**
     * Converts the banner width from pixels to dp, the unit the adaptive-size call takes, and
     * returns the anchored adaptive size for the current orientation.
     */
    private AdSize computeAdSize() {




        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // In onCreate the container has not been measured yet, so getWidth returns 0 and the
            // full screen width is used instead, e.g. 1080 px.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density gives dp, and the cast truncates: 1080 px at density 2.75 is 392.7,
        // so 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get the adaptive ad size for the computed width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(V_RunDpGeneratorActivity.this, adWidth);
    }

    /**
     * Destroys the previous adView and builds a new one on every call; whatever is already in
     * container stays there until the new banner loads and replaces it.
     */
    public void loadBannerAd(Context context, String adUnitId, LinearLayout container) {
        // Releases the old banner before the field is overwritten, so a reload does not leave a
        // live AdView behind.
        if (adView != null) adView.destroy();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(computeAdSize());


        Bundle extras = new Bundle();
        // This AdMob network extra caps the content rating of served ads at the value held in
        // AppConfig.contentRating.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a successful load hides the shimmer; a failure below is just logged.
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Banner_onAdLoaded");

                // Clearing first keeps a single banner in the container, since the previous AdView
                // may still be attached there.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("google_ads--", "Banner_onAdFailedToLoad" + adError);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("google_ads--", "Banner_onAdClicked");
                // A click sets the app-open flag and then loads a fresh banner, always with
                // bannerAdUnitIdFourth rather than the unit id passed in; the new banner replaces
                // the clicked one only once it loads.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                loadBannerAd(context, AppConfig.bannerAdUnitIdFourth, container);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the screen tracking and analytics event still run
        // afterwards.
        super.onBackPressed();
        ScreenTracker.trackScreen(this, "V_RunDpGeneratorActivity");
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.v_activity_create_dp);
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onCreate", new Bundle());

        
        View decorView = getWindow().getDecorView();

        // Setting this flag alone replaces any other system UI flags and gives dark status-bar
        // icons to match the white bar color set next.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.v_appBarName);
        titleText.setText(R.string.v_create_dp);


        // These three views must be assigned before loadBannerAd, since computeAdSize and the load
        // listener read them.
        bannerContainer = findViewById(R.id.banner_Container);
        adFrame = findViewById(R.id.adFrame);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        // The comparison is exact and case-sensitive: any value other than "yes" hides the whole
        // ad frame. When offline, no request is made and the frame with its shimmer stays visible.
        if (AppConfig.showDpGeneratorBanner.equals("yes")) {

            if (AppConfig.isNetworkConnected(V_RunDpGeneratorActivity.this)) {

                loadBannerAd(this, AppConfig.bannerAdUnitIdFourth, bannerContainer);
            }

        } else {
            adFrame.setVisibility(View.GONE);
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar button through onBackPressed, so it gets the same tracking
                // and logging as system back.
                onBackPressed();
            }
        });

        // init UI components
        popularLayout = findViewById(R.id.popularLayout);
        textLayout = findViewById(R.id.textLayout);
        basicLayout = findViewById(R.id.BasicLayout);
        badgeLayout = findViewById(R.id.BadgeLayout);
        cuteLayout = findViewById(R.id.cuteLayout);
        floralLayout = findViewById(R.id.FloralLayout);
        goldLayout = findViewById(R.id.goldLayout);
        natureLayout = findViewById(R.id.natureLayout);
        patternLayout = findViewById(R.id.patternLayout);
        textureLayout = findViewById(R.id.textureLayout);
        animalPrintLayout = findViewById(R.id.animalPrintLayout);

        // bind events
        popularLayout.setOnClickListener(v -> startActivity(new Intent(this, V_BookardPopularFragActivity.class)));
        // Each row starts its own category activity on top of this one, so back returns here.
        textLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunTextFrag_Act.class)));
        basicLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunBasicFrag_Act.class)));
        badgeLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunBadgeFrag_Act.class)));
        cuteLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunCuteFrag_Act.class)));
        floralLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunFloralFrag_Act.class)));
        goldLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunGoldFrag_Act.class)));
        natureLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunNatureFrag_Act.class)));
        patternLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunPatternFrag_Act.class)));
        textureLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunTextureFrag_Act.class)));
        animalPrintLayout.setOnClickListener(v -> startActivity(new Intent(this, V_RunAnimalPrintFrag_Act.class)));


        // init pager adapter
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
       


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the banner with the activity; the null check covers runs where no banner was
        // ever built.
        if (adView != null) adView.destroy();
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunDpGeneratorActivity_onStop", new Bundle());
    }
}
