/*
 * Shows a one-column list of twenty fixed hashtag categories, each a title and a drawable, through
 * PopularHashTagAdapter, with an optional adaptive banner above or below it. onCreate finds the
 * views first, then reads AppConfig: when the category banner flag is "yes" and the network is
 * connected it calls loadBanner, which sizes the ad with getAdSize from bannerContainer's width;
 * when the flag is anything else the ad frame is hidden. The adView field is shared by loadBanner,
 * its listener and onDestroy, and each of them works on whichever banner is current. Every
 * lifecycle callback logs a named analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART1;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;

import ads.AppConfig;
import ads.ScreenTracker;
import hashtag.HashTagItem;
import hashtag.PopularHashTagAdapter;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class V_RunHashTagActivity extends AppCompatActivity {

    ImageView backButton;

    TextView titleText;

    RecyclerView recyclerView;

    PopularHashTagAdapter adapter;

    ArrayList hashTags;
    LinearLayout bannerContainer;
    FrameLayout adFrame;

    public ShimmerFrameLayout shimmerLayout;

    public AdView adView;

    /**
     * Gives the width in dp for an anchored adaptive banner. It uses bannerContainer's width once
     * laid out, otherwise the full screen width, then divides by density. For example, a 1080 px
     * screen at density 2.75 gives 1080 / 2.75 ≈ 392.7, which the int cast truncates to 392 dp.
     * bannerContainer must already be assigned, or this throws.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = (float) outMetrics.widthPixels;

        float density = outMetrics.density;
        float adWidth = widthPixels;
        // A width of 0 means the container has not been measured yet, which is the case while
        // onCreate is still running, so the screen width stays as the fallback.
        if (((float) bannerContainer.getWidth()) != 0.0f) {
            adWidth = (float) bannerContainer.getWidth();
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / density));
    }

    /**
     * Each call destroys the previous view, creates a new one and overwrites the adView field. The
     * request passes AppConfig.contentRating to AdMob as the max_ad_content_rating extra.
     */
    public void loadBanner(Context context, String adUnitId, final LinearLayout adContainerView) {
        if (adView != null) adView.destroy();
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdSize());

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(LoadAdError adError) {
                // Failures are only logged: the shimmer keeps showing and the container is left as
                // it was.
                Log.e("google_ads--", "Banner_onAdFailedToLoad" + adError);
            }

            public void onAdLoaded() {
                // On success the shimmer placeholder goes away and the container is emptied before
                // the ad is added, so repeated reloads leave exactly one banner in it.
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Banner_onAdLoaded");
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
            }

            public void onAdClicked() {
                super.onAdClicked();
                Log.e("google_ads--", "Banner_onAdClicked");
                // Raises the static flag on V_AppOpenAds. The reload below always uses
                // bannerAdUnitIdFifth, whatever unit id this call was given, and it replaces
                // adView again.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                // a clicked banner is replaced with a freshly loaded one
                loadBanner(
                        context,
                        AppConfig.bannerAdUnitIdFifth,
                        adContainerView
                );
            }
        });
    }

    /**
     * The order matters here: setContentView must come before findViewById, and bannerContainer
     * and shimmerLayout must be assigned before loadBanner runs, because getAdSize and the
     * listener read them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_activity_run_hash_tag);

        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorStatusBar));

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        backButton = (ImageView) findViewById(R.id.toolBarBackButton);
        titleText = (TextView) findViewById(R.id.option);
        titleText.setText(R.string.instagram_hashtag);

        bannerContainer = findViewById(R.id.adView);
        adFrame = findViewById(R.id.ad_frame);
        shimmerLayout = findViewById(R.id.shimmer_view_container);

        // Only the exact string "yes" enables the banner. When it is enabled but there is no
        // network, no request is made and the ad frame stays visible with its placeholder.
        if (AppConfig.showHashtagCategoryBanner.equals("yes")) {
            if (AppConfig.isNetworkConnected(this)) {
                loadBanner(
                        this,
                        AppConfig.bannerAdUnitIdFifth,
                        bannerContainer
                );
            }
        } else {
            adFrame.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                V_RunHashTagActivity.this.onBackPressed();
            }
        });

        // The list is raw and built in this order, giving positions 0 to 19. That count matches
        // the twenty hashpos values that V_RunHashTagSubCategoryActivity maps to category ids, so
        // additions or reorders here need to stay in step with that table.
        hashTags = new ArrayList();
        hashTags.add(new HashTagItem("Popular" , R.drawable.hashtagpopular));
        hashTags.add(new HashTagItem("Nature",R.drawable.hashtagnature));
        hashTags.add(new HashTagItem("Weather/Seasons",R.drawable.hashtagweathers));
        hashTags.add(new HashTagItem("Animals",R.drawable.hashtaganimals));
        hashTags.add(new HashTagItem("Social/People",R.drawable.hashtagpeopls));
        hashTags.add(new HashTagItem("Holidays / Celebrations",R.drawable.hashtagholidays));
        hashTags.add(new HashTagItem("Family" , R.drawable.hashtagfamily));


        hashTags.add(new HashTagItem("Art/Photography" ,  R.drawable.hashtagarts));
        hashTags.add(new HashTagItem("Architecture" , R.drawable.hashtagarchitect));
        hashTags.add(new HashTagItem("Food" , R.drawable.hashtagfood));
        hashTags.add(new HashTagItem("Fashion" , R.drawable.hashtagfashion));
        hashTags.add(new HashTagItem("Celebrities" , R.drawable.hashtagcelebrtyyy));
        hashTags.add(new HashTagItem("Entertainment" , R.drawable.hashtagentermnt));
        hashTags.add(new HashTagItem("Follow/Shoutout/Like/Comment" , R.drawable.hashtagfollowshoutout));
        hashTags.add(new HashTagItem("Travel/Active/Sports" , R.drawable.hashtagtraveller));


        hashTags.add(new HashTagItem("Text Art" , R.drawable.hashtagtextart));
        hashTags.add(new HashTagItem("Eid" , R.drawable.hashtageid));
        hashTags.add(new HashTagItem("Sports" , R.drawable.hashtagsports));
        hashTags.add(new HashTagItem("Instagram" , R.drawable.hashtagintagram));
        hashTags.add(new HashTagItem("Tiktok" , R.drawable.hashtagtiktok));



        // A span count of 1 together with a lookup that always returns 1 puts one item on each
        // row, so the grid acts as a vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);


        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });


        adapter = new PopularHashTagAdapter(hashTags, this);


        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);


        // V_MyApplication.analytics must be initialised before any of these calls. Every event is
        // sent with an empty Bundle.
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onCreate",new Bundle());
    }


    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onPause",new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onStop",new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onStart",new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onResume",new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current banner is destroyed here; banners replaced earlier were already
        // destroyed by loadBanner.
        if (adView != null) adView.destroy();
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onDestroy",new Bundle());
    }

    @Override
    public void onBackPressed() {
        // The screen tracking and the analytics event run after the default back handling.
        super.onBackPressed();
        ScreenTracker.trackScreen(V_RunHashTagActivity.this, "V_RunHashTagActivity");
        V_MyApplication.analytics.logEvent("V_RunHashTagActivity_onBackPressed",new Bundle());
    }

}
