/*
 * Builds a folder detail screen: onCreate binds the header, banner frame, shimmer placeholder and
 * ad container, then puts a new FolderVideosFragment into fragmentContainer. The banner is
 * requested only when the flag allows it and the device is online; it is sized from the container
 * width and swapped in for the shimmer once it loads. A click on the banner reloads it through the
 * same method, so the adView field always holds the newest banner. refreshList passes lists
 * straight to the inherited listFragment. Each lifecycle callback logs an analytics event named
 * after the screen and the callback.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import app.player.FolderVideosFragment;
import app.player.VideoRepository;

import ads.AppConfig;
import ads.ScreenTracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

/**
 * Shows one folder's videos in a FolderVideosFragment under a header taken from session.repository,
 * with an adaptive banner above it when AppConfig allows.
 */
public class V_RunFolderDetailActivity extends BasePlayerActivity {
    Activity activity;
    RelativeLayout rootLayout;

    LinearLayout adContainer;

    public AdView adView;
    public ShimmerFrameLayout shimmerLayout;
    FrameLayout adFrame;
    TextView titleView;

    /**
     * Converts the container width from pixels to dp, which is what the adaptive banner API takes.
     * The container is not laid out yet when this runs from onCreate, so its width reads 0 and the
     * full screen width is used instead. For example, 1080 px at density 2.75 gives 392.7, and the
     * int cast truncates it to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0.0F) {
            adWidthPixels = metrics.widthPixels;
        }
        float density = metrics.density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void refreshList(ArrayList videos) {

        if (this.listFragment != null) {
            this.listFragment.setVideoList(videos);
        }

    }

    /**
     * Each call destroys the previous AdView, builds a fresh one and overwrites the adView field.
     * The container's children are swapped only in the onAdLoaded() body below, so until that runs
     * the shimmer stays showing.
     */
    public void loadBannerAd(final Context mContext, String unitId, final LinearLayout adContainerView) {
        // The old view is destroyed before the field is overwritten, so a reload after a click
        // does not leave the previous banner's resources alive.
        if (adView != null) adView.destroy();
        adView = new AdView(mContext);
        adView.setAdUnitId(unitId);
        adView.setAdSize(createAdSize());
        Bundle bundle = new Bundle();
        // The content rating from AppConfig is sent to AdMob as a network extra under the key
        // max_ad_content_rating.
        bundle.putString("max_ad_content_rating", AppConfig.contentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failure is only logged; the shimmer and the container's current contents stay
                // as they are.
                Log.e("google_ads--", "Banner_onAdFailedToLoad" + adError);

            }

            @Override
            public void onAdLoaded() {
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Banner_onAdLoaded");
                // Clearing first removes any earlier banner, so the container never holds more
                // than one ad view.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

            }

            @Override
            public void onAdClicked() {

                super.onAdClicked();
                Log.e("google_ads--", "Banner_onAdClicked");
                // The static flag on V_AppOpenAds is set before the reload, and the clicked banner
                // is then destroyed by the loadBannerAd call that follows.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                loadBannerAd(mContext, AppConfig.bannerAdUnitIdThird, adContainerView);

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first, so ScreenTracker is called after the activity has
        // begun finishing.
        ScreenTracker.handleBackPressed(this, "V_RunFolderDetailActivity");
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.video_weight_status_color_bar));
        setContentView(R.layout.activity_v__run_folder_details);
        activity = this;
        rootLayout = findViewById(R.id.rootLayout);
        titleView = findViewById(R.id.tv_header_label);
        // A TextView has to be selected for a marquee ellipsize in the layout to scroll.
        titleView.setSelected(true);
        adContainer = findViewById(R.id.adView_container);
        adFrame = findViewById(R.id.banner_container);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        // Requires AppConfig.showPlayerFolderBanner to be non-null. With "yes" but no network, the frame
        // stays visible with its shimmer; any other value hides the frame.
        if (AppConfig.showPlayerFolderBanner.equals("yes")) {
            if (AppConfig.isNetworkConnected(this)) {

                loadBannerAd(this, AppConfig.bannerAdUnitIdThird, adContainer);
            }
        } else {
            adFrame.setVisibility(View.GONE);
        }
        // Any tap on the root layout that its children do not consume closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // session comes from BasePlayerActivity; if the repository or its name is null, the header
        // keeps the text set in the layout.
        VideoRepository repository = session.repository;
        if (repository != null && repository.getName() != null) {
            titleView.setText(session.repository.getName());
        }
        // A new FolderVideosFragment is created every time onCreate runs, including re-creation of
        // the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new FolderVideosFragment()).commit();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onCreate", new Bundle());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever banner was created last, because each reload already destroyed the
        // one before it.
        if (adView != null) adView.destroy();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunFolderDetailActivity_onStop", new Bundle());
    }
}
