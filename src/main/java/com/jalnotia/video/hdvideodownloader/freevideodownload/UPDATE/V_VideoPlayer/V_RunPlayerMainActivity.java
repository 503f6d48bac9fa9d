/*
 * Hosts the player's main screen: a ViewPager of video, folder and playlist pages built by
 * TabPagerAdapter, a tab strip, a search icon, a sort/layout popup menu and an optional small
 * native ad. Tab clicks and menu choices write a command string into mode and then call
 * handleSelection, which moves the pager, opens search or stores a preference and refreshes the
 * adapter. Page swipes reach updateTabColors through the page-change listener, so the tab strip
 * matches the page whichever way it was changed. An ACTION_VIEW launch fills the shared session
 * with a one-item playlist before the pager is built. The current native ad is kept in
 * loadedNativeAd so it can be destroyed when it is replaced and when the activity is destroyed.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import app.player.PreferenceHelper;
import app.player.TabPagerAdapter;
import app.player.VideoItem;

import ads.AppConfig;
import ads.ScreenTracker;

import util.FileUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class V_RunPlayerMainActivity extends BasePlayerActivity implements View.OnClickListener {

    Activity activity;
    LinearLayout folderTab;
    ImageView folderIcon;
    ImageView menuButton;
    TextView playListLabel;
    ImageView playListIcon;
    LinearLayout playListTab;
    RelativeLayout toolbar;
    ImageView searchIcon;
    TextView titleText;
    TabPagerAdapter pagerAdapter;
    // Command written by onClick and the popup menu and read only by handleSelection; the values
    // it recognises are folder, search, grid, list, video and playList.
    String mode = "";

    LinearLayout videoTab;

    ViewPager viewPager;
    ImageView videoIcon;
    FrameLayout adLayout;
    TextView videoLabel, folderLabel;
    public FrameLayout adContainer;
    // Holds the last native ad that was shown, so the next load or onDestroy can destroy it.
    NativeAd loadedNativeAd;

    ShimmerFrameLayout shimmerLayout;

    // Must run after setContentView. It registers this activity as the click listener for the
    // three tabs and the search icon, and onClick then routes by view id.
    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        videoTab = findViewById(R.id.tabVideo);

        folderTab = findViewById(R.id.tabFolder);
        playListTab = findViewById(R.id.tabPlayList);

        videoLabel = findViewById(R.id.tv_tab_video);
        folderLabel = findViewById(R.id.tv_tab_folder);

        playListLabel = findViewById(R.id.tv_tab_playlist);

        videoIcon = findViewById(R.id.iv_tab_video);
        folderIcon = findViewById(R.id.iv_tab_folder);
        playListIcon = findViewById(R.id.iv_tab_playlist);

        searchIcon = findViewById(R.id.searchIcon);

        videoTab.setOnClickListener(this);
        folderTab.setOnClickListener(this);
        playListTab.setOnClickListener(this);

        searchIcon.setOnClickListener(this);
    }

    // Static forwarder used by the ad click listener to start a new load on the given activity.
    static void loadNativeAd(V_RunPlayerMainActivity videoPlayerMainActivity, FrameLayout adContainer, String nativeAdUnitId) {
        videoPlayerMainActivity.loadNativeAdInto(adContainer, nativeAdUnitId);

    }

    // Requests one native ad for the given unit. On success it hides the shimmer, destroys the
    // previous ad, inflates nativead_small, fills it through populateNativeAdView and puts it into
    // the frame in place of anything already there.
    private void loadNativeAdInto(final FrameLayout frameLayout, String unitId) {
        AdLoader adLoader = new AdLoader.Builder(this, unitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Small_Native_loaded");
                if (loadedNativeAd != null) loadedNativeAd.destroy();
                loadedNativeAd = nativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.nativead_small, null);
                populateNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // Only logs; the shimmer stays visible because it is hidden only in
                // onNativeAdLoaded.
                Log.e("google_ads--", "Small_Native_onAdFailedToLoad" + adError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.e("google_ads--", "Small_Native_onAdLoad");

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                V_AppOpenAds.suppressNextAppOpenAd = true;

                Log.e("google_ads--", "Small_Native_onAdClicked");
                // Reloads into the adContainer field, which is the same view onCreate passes as
                // frameLayout, so the new ad replaces the clicked one.
                V_RunPlayerMainActivity.loadNativeAd(V_RunPlayerMainActivity.this, adContainer, AppConfig.nativeAdUnitIdI);
            }

        }).build();
        Bundle extras = new Bundle();
        // Sends the same content-rating extra that the banner requests use.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    // Opens the search screen with no transition animation.
    public static void openSearch(Activity activity) {
        Intent i = new Intent(activity, V_RunSearchActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(i);
    }

    // Tab modes move the pager to page 0, 1 or 2 with a smooth scroll and recolour the tabs at
    // once, instead of waiting for onPageSelected. "list" stores grid = false in PreferenceHelper
    // and tells the adapter its data changed. Unknown modes, and an empty mode, do nothing.
    public void handleSelection() {
        switch (this.mode) {
            case "folder":
                this.viewPager.setCurrentItem(1, true);
                updateTabColors(1);
                return;
            case "search":
                openSearch(this);
                return;
            case "grid":
                break;
            case "list":
                PreferenceHelper.getInstance(this.activity).setAlbumGrid(false);
                this.pagerAdapter.notifyDataSetChanged();
                return;
            case "video":
                this.viewPager.setCurrentItem(0, true);
                updateTabColors(0);
                return;
            case "playList":
                this.viewPager.setCurrentItem(2, true);
                updateTabColors(2);
                return;
            default:
                return;
        }
        // Reached only from "grid"; every other case returns first.
        PreferenceHelper.getInstance(this.activity).setAlbumGrid(true);
        this.pagerAdapter.notifyDataSetChanged();
    }

    // Applies only when the activity was started with ACTION_VIEW, and getData() is dereferenced
    // directly, so such an intent must carry a data URI. The URI string is stored as the item's
    // thumbnail and FileUtils.getFileName gives its title. The playlist is a new list holding only
    // that item.
    public void handleIntent() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String playPath = getIntent().getData().toString();
            session.selectedVideo = new VideoItem();
            session.selectedVideo.setThumbnail(playPath);
            session.selectedVideo.setTitle(FileUtils.getFileName(playPath));
            session.playlistVideos = new ArrayList<>();
            session.playlistVideos.add(session.selectedVideo);
            // Marks the shared session active after the selected video and the playlist are both
            // set.
            session.isActive = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.handleBackPressed(this, "V_RunPlayerMainActivity");
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tabFolder) {
            this.mode = "folder";
            handleSelection();
        } else if (id == R.id.tabPlayList) {
            this.mode = "playList";
            handleSelection();
        } else if (id != R.id.tabVideo) {
            if (id == R.id.searchIcon) {
                this.mode = "search";
                handleSelection();
            }
        } else {
            this.mode = "video";
            handleSelection();
        }
    }

    // setContentView has to come before bindViews and the other findViewById calls. handleIntent
    // runs before the pager adapter is created, so the pages are built after the session has been
    // filled from an ACTION_VIEW intent.
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.video_weight_status_color_bar));
        setContentView(R.layout.activity_v__run_player_main);
        activity = this;
        bindViews();
        handleIntent();
        toolbar = findViewById(R.id.rootLayout);
        menuButton = findViewById(R.id.iv_sort_menu);
        titleText = findViewById(R.id.tv_header_label);
        titleText.setText(R.string.hardware_acceleration);
        adLayout = findViewById(R.id.adLayout);
        adContainer = findViewById(R.id.native_ad_container);

        shimmerLayout = findViewById(R.id.shimmer_view_container);
        // Requires AppConfig.showVideoPlayerSmallNativeAd to be non-null; only "yes" shows the ad area and starts
        // a load.
        if (AppConfig.showVideoPlayerSmallNativeAd.equals("yes")) {

            adLayout.setVisibility(View.VISIBLE);
            // Starts the load only after the ad layout is made visible; the shimmer inside it
            // shows until an ad arrives.
            loadNativeAdInto(adContainer, AppConfig.nativeAdUnitIdI);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Tapping the header layout acts as the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // A new popup anchored to the tapped menu icon is built on every click, so no menu
                // state is kept between taps.
                PopupMenu menu = new PopupMenu(V_RunPlayerMainActivity.this, view);
                menu.getMenuInflater().inflate(R.menu.stdmenu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    // Item titles are compared with exact, case-sensitive strings, so the titles
                    // in R.menu.stdmenu must match them. Sort choices are stored as 1, 2 or 3
                    // through setSortOrder, and the pages are refreshed. Grid and List go
                    // through handleSelection. Every item is reported as handled, matched or not.
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getTitle().equals("A-Z")) {
                            PreferenceHelper.getInstance(V_RunPlayerMainActivity.this.activity).setSortOrder(1);
                            V_RunPlayerMainActivity.this.pagerAdapter.notifyDataSetChanged();
                        } else if (menuItem.getTitle().equals("Z-A")) {
                            PreferenceHelper.getInstance(V_RunPlayerMainActivity.this.activity).setSortOrder(2);
                            V_RunPlayerMainActivity.this.pagerAdapter.notifyDataSetChanged();
                        } else if (menuItem.getTitle().equals("size")) {
                            PreferenceHelper.getInstance(V_RunPlayerMainActivity.this.activity).setSortOrder(3);
                            V_RunPlayerMainActivity.this.pagerAdapter.notifyDataSetChanged();
                        } else if (menuItem.getTitle().equals("Grid")) {
                            V_RunPlayerMainActivity.this.mode = "grid";
                            V_RunPlayerMainActivity.this.handleSelection();
                        } else if (menuItem.getTitle().equals("List")) {
                            V_RunPlayerMainActivity.this.mode = "list";
                            V_RunPlayerMainActivity.this.handleSelection();
                        }
                        return true;
                    }
                });
                menu.show();
            }
        });
        // The adapter is created here, before any menu click could reach the notifyDataSetChanged
        // calls that use it.
        this.pagerAdapter = new TabPagerAdapter(this.activity, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages rather than
                // tapping a tab.
                V_RunPlayerMainActivity.this.updateTabColors(position);
            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int i2) {
            }
        });

        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onCreate", new Bundle());
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed before super.onDestroy() runs.
        if (loadedNativeAd != null) loadedNativeAd.destroy();
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onPause", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the album grid preference is true the method returns early, so the resume event is
        // logged only in list mode.
        if (PreferenceHelper.getInstance(this.activity).isAlbumGrid()) {
            return;
        }
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onResume", new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunPlayerMainActivity_onStop", new Bundle());
    }

    // Registers the icon, headline, body and call-to-action views from nativead_small with the
    // NativeAdView, then fills them. The headline is always set. A missing body or call to action
    // is made INVISIBLE so it keeps its space, while a missing icon is made GONE so its space
    // collapses. setNativeAd is called last, after every asset view has been registered and
    // filled.
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    // The selected tab gets a white label and a visible icon; the other two get the app colour and
    // hidden icons. Positions other than 0, 1 and 2 leave every view unchanged.
    public void updateTabColors(int position) {
        if (position == 0) {
            this.videoLabel.setTextColor(getResources().getColor(R.color.white));
            this.folderLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.playListLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.videoIcon.setVisibility(View.VISIBLE);
            this.playListIcon.setVisibility(View.GONE);

            this.folderIcon.setVisibility(View.GONE);
        } else if (position == 1) {
            this.videoLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.folderLabel.setTextColor(getResources().getColor(R.color.white));
            this.playListLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.videoIcon.setVisibility(View.GONE);
            this.playListIcon.setVisibility(View.GONE);

            this.folderIcon.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            this.videoLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.folderLabel.setTextColor(getResources().getColor(R.color.video_weight_app_Color));
            this.playListLabel.setTextColor(getResources().getColor(R.color.white));
            this.videoIcon.setVisibility(View.GONE);
            this.playListIcon.setVisibility(View.VISIBLE);

            this.folderIcon.setVisibility(View.GONE);
        }
    }
}
