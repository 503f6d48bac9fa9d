/*
 * Runs a three-page intro carousel with page dots and Next/Start buttons, then opens the main
 * screen once the media or storage permission for the running Android version is held. It also
 * places a native ad, big or small depending on AppConfig flags, using static view fields that the
 * static ad methods share. loadBigNativeAd stores a loaded ad in AppConfig, and showNativeAd reads
 * it back. This lets an ad loaded earlier, or one whose load finishes while this screen is open,
 * land in whichever container initAdViews bound. The lifecycle callbacks only log analytics
 * events.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Help;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AppConfig;
import ads.ScreenTracker;
import intro.IntroPagerAdapter;
import locale.LocaleHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class V_GetStartActivity extends AppCompatActivity {

    /**
     * Set in onCreate. When the Activity that started an ad load is finishing, loadBigNativeAd
     * inflates the ad with this instance instead.
     */
    public static Activity currentActivity;

    /**
     * These static ad views stay null until initAdViews runs. The static ad methods reach them
     * without an instance, so the values last as long as the class does.
     */
    public static RelativeLayout bigAdLayout;
    public static TextView adPlaceholderText;
    public static FrameLayout bigAdContainer;
    /**
     * Screen height in pixels, set in initAdViews. Both the media view height and the spacer
     * height are derived from it.
     */
    private static int screenHeight;
    public static RelativeLayout smallAdLayout;
    static LinearLayout adPlaceholderLayout;
    static FrameLayout smallAdContainer;
    /**
     * The shimmer views are assigned in bindViews. showNativeAd null-checks them because it can
     * run from an ad callback.
     */
    public static ShimmerFrameLayout topShimmerLayout;
    public static ShimmerFrameLayout bottomShimmerLayout;

    public ViewPager viewPager;

    /**
     * Holds three drawable resource ids, one per intro page, in the same order as the three dots.
     */
    private List helpImages;

    public ImageView dotOne;

    public ImageView dotTwo;

    public ImageView dotThree;

    public LinearLayout nextButton;

    public LinearLayout startButton;

    /**
     * Index of the shown page, from 0 to 2. The Next button and onPageSelected both write it.
     */
    public int currentPage;
    Space bigAdSpace;
    String languageCode = "en";
    /**
     * Elapsed-realtime stamp of the last accepted Start press. Starting at 0 lets the first press
     * through.
     */
    private long lastClickTime = 0;

    /**
     * Both launchers are registered as field initializers, so they exist before the activity
     * starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<String[]> mediaPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onMediaPermissionsResult);
    private final ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onStoragePermissionResult);
    /**
     * Both permissions are requested together on API 33+, but only the video result decides
     * whether the main screen opens.
     */
    private final String[] mediaPermissions = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
    public FrameLayout smallAdFrame, bigAdFrame;


    /**
     * Does nothing when the version-specific permission is already held. Otherwise it either
     * prompts through the matching launcher or, in the rationale case, skips the prompt.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13+ (API 33+)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)) {
                    // Rationale case: continue to the main screen without asking again
                    if (!hasStoragePermission()) {
                        startActivity(new Intent(this, V_MainActivity.class));
                    }
                } else {
                    // Request the media permissions
                    mediaPermissionsLauncher.launch(mediaPermissions);
                }
            }
        } else {
            // For Android 12 and below (API < 33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Rationale case: continue to the main screen without asking again
                    if (!hasStoragePermission()) {
                        startActivity(new Intent(this, V_MainActivity.class));
                    }
                } else {
                    // Request the external storage permission
                    storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * On API 33+ only READ_MEDIA_VIDEO counts, so a grant of images alone still reports false.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Must run before setupClickListeners and initAdViews, which dereference the buttons, frames
     * and shimmers assigned here.
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        dotOne = (ImageView) findViewById(R.id.imgDotOne);
        dotTwo = (ImageView) findViewById(R.id.imgDotTwo);
        dotThree = (ImageView) findViewById(R.id.imgDotThree);
        nextButton = (LinearLayout) findViewById(R.id.btn_next);
        startButton = (LinearLayout) findViewById(R.id.btn_start);

        topShimmerLayout = findViewById(R.id.topShimmerLayout);
        bottomShimmerLayout = findViewById(R.id.bottomShimmerLayout);
        smallAdFrame = findViewById(R.id.smallAdFrame);
        bigAdFrame = findViewById(R.id.bigAdFrame);

    }



    /**
     * The result map can lack the key, giving null, which Boolean.TRUE.equals treats as denied. On
     * denial the user stays on this screen and can press Start again.
     */
    private void onMediaPermissionsResult(Map<String, Boolean> result) {
        // Handle multiple permissions result
        Boolean videoGranted = result.get(Manifest.permission.READ_MEDIA_VIDEO);

        if (Boolean.TRUE.equals(videoGranted)) {
            // Video permission granted
            startActivity(new Intent(this, V_MainActivity.class));
        }
    }

    /**
     * On denial nothing happens, and the next Start press asks again unless the system now takes
     * the rationale path.
     */
    private void onStoragePermissionResult(Boolean isGranted) {

        // Handle single external storage permission result
        if (isGranted) {
            // Permission granted, open the main screen
            startActivity(new Intent(this, V_MainActivity.class));
        }
    }

    /**
     * Each call starts at most one request, and only while no ad is stored and none is loading.
     * Both the big and small modes use this method; the caller picks the ad unit.
     */
    public static void loadBigNativeAd(String adUnitId, Activity activity){

        if(!AppConfig.isNativeSecondLoaded && !AppConfig.nativeAdLoading) {
            AppConfig.nativeAdLoading = true;

            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            Bundle extras = new Bundle();
            // Passes the configured maximum content rating to AdMob as a network extra on this
            // request.
            extras.putString("max_ad_content_rating", AppConfig.contentRating);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad is stored in AppConfig before any view work, so a later initAdViews
                    // can show it even when no container is bound now.
                    AppConfig.nativeAdLoadedOnce = true;
                    Log.e("help---", "loaded");
                    AppConfig.isNativeSecondLoaded = true;
                    AppConfig.nativeAdSecond = nativeAd;

                    // The containers are null if this screen has not yet run initAdViews. In that
                    // case the ad is only stored.
                    if (bigAdContainer != null && smallAdContainer != null) {
                        // If the passing Activity is finishing but this screen is alive, inflation
                        // uses currentActivity so the view belongs to a live window.
                        if (activity.isFinishing() && currentActivity != null && !currentActivity.isFinishing()) {
                            if (AppConfig.showHelpBigNativeAd.equals("yes")) {
                                bigAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(currentActivity, bigAdContainer);
                            } else {
                                smallAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(currentActivity, smallAdContainer);
                            }
                        } else {
                            if (AppConfig.showHelpBigNativeAd.equals("yes")) {
                                bigAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(activity, bigAdContainer);
                            } else {
                                smallAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(activity, smallAdContainer);
                            }
                        }
                    }
                }
            }).withAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Clearing all three flags lets the next initAdViews call start a fresh load.
                    super.onAdFailedToLoad(adError);
                    Log.d("helpnative---", "help----failed");
                    // These static layouts are only assigned once initAdViews has run; the language
                    // screen starts this load before that.
                    if (bigAdLayout != null) {
                        bigAdLayout.setVisibility(View.GONE);
                        smallAdLayout.setVisibility(View.GONE);
                    }
                    Log.e("google_ads--", "big_native_ad_failed" + adError);
                    AppConfig.isNativeSecondLoaded = false;
                    AppConfig.nativeAdSecond = null;
                    AppConfig.nativeAdLoading = false;
                }

                // Dropping the stored ad after a click means the next visit loads a new ad instead
                // of reshowing the clicked one.
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e("google_ads--", "big_native_ad_click");
                    AppConfig.isNativeSecondLoaded = false;
                    AppConfig.nativeAdLoading = false;
                    AppConfig.nativeAdSecond = null;
                    V_AppOpenAds.suppressNextAppOpenAd = true;
                }
            }).build().loadAd(adRequest);

        }

    }

    /**
     * Registers the asset views first, fills them, and calls setNativeAd last so the SDK binds the
     * ad to the already-registered views.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        // The media view is only looked up in big mode, matching the big layout that showNativeAd
        // inflates for the same flag.
        if(AppConfig.showHelpBigNativeAd.equals("yes")){
            MediaView mediaView = adView.findViewById(R.id.media_view);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // Height is the larger of a fifth of the screen and 300 px. A 2400 px screen gives
            // 480; a 1280 px screen gives 256, so 300 is used.
            if(screenHeight/5 > 300){
                layoutParams.height = screenHeight/5; // Set height in pixels
            }else {
                layoutParams.height = 300; // Set height in pixels
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Set width to match parent
            mediaView.setLayoutParams(layoutParams);

            // Image children added by the SDK keep their aspect ratio inside the fixed height.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    // Not needed for this use case
                }
            });
            adView.setMediaView(mediaView);
        }

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon is hidden with GONE, while a missing body or call to action uses
        // INVISIBLE so its space stays in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Expects AppConfig.nativeAdSecond to be non-null. The layout chosen must match the one
     * populateNativeAdView expects for the same showHelpBigNativeAd value.
     */
    public static void showNativeAd(Activity activity, FrameLayout container) {
        // adPlaceholderLayout and adPlaceholderText must already be assigned by initAdViews, or
        // these calls fail.
        adPlaceholderLayout.setVisibility(View.GONE);
        adPlaceholderText.setVisibility(View.GONE);

        NativeAdView adView;
        if (AppConfig.showHelpBigNativeAd.equals("yes")) {
            // Inflated without a parent; container.addView below attaches it.
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native, null);
        }else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_native_mini_pre, null);
        }
        if (topShimmerLayout != null) topShimmerLayout.setVisibility(View.GONE);
        if (bottomShimmerLayout != null) bottomShimmerLayout.setVisibility(View.GONE);

        populateNativeAdView(AppConfig.nativeAdSecond, adView);
        // Clearing first means a repeated call replaces the ad view rather than stacking a second
        // one.
        container.removeAllViews();
        container.addView(adView);
    }

    private void setupClickListeners() {
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Moves one page forward. If the new index is 2, Start replaces Next and
                // currentPage is reset to 0. From page 1, for example, the index becomes 2, the
                // pager moves, and then the index is reset.
                int nextPage = V_GetStartActivity.this.currentPage + 1;
                V_GetStartActivity.this.currentPage = nextPage;
                V_GetStartActivity.this.viewPager.setCurrentItem(nextPage);
                V_GetStartActivity activity = V_GetStartActivity.this;
                if (activity.currentPage == 2) {
                    activity.currentPage = 0;
                    activity.nextButton.setVisibility(View.GONE);
                    V_GetStartActivity.this.startButton.setVisibility(View.VISIBLE);
                }
            }
        });
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Presses less than 1000 ms after the last accepted one are dropped. A press 400
                // ms later is ignored; one 1200 ms later goes through.
                if (SystemClock.elapsedRealtime() - V_GetStartActivity.this.lastClickTime < 1000L) {
                    return;
                }
                V_GetStartActivity.this.lastClickTime = SystemClock.elapsedRealtime();

                // Each press then checks storage permission (held: the main screen opens, as after
                // a grant).
                if (!V_GetStartActivity.this.hasStoragePermission()) {
                    V_GetStartActivity.this.requestStoragePermission();
                } else {
                    V_GetStartActivity.this.startActivity(new Intent(V_GetStartActivity.this, V_MainActivity.class));
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context passes through LocaleHelper before anything else uses it, so resources
        // loaded by this activity come from the wrapped context.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing V_MainActivity on the
        // back stack instead of adding another one.
        startActivity(new Intent(this, V_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Logged after the main screen is started; the event bundle is empty.
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a_activity_get_start);
        // The light status bar flag gives dark status bar icons on the
        // white bar set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // The list order sets page order, and the dot handling in onPageSelected assumes exactly
        // three pages.
        this.helpImages = Arrays.asList(R.drawable.icon_help_one, R.drawable.icon_help_two, R.drawable.icon_help_three);
        currentActivity = this;
        bindViews();
        setupClickListeners();

        // An interstitial is preloaded with the main and backup unit ids only while
        // AppConfig.isAppOpenShowing is false.
        if(!AppConfig.isAppOpenShowing) {
            ScreenTracker.preloadInterstitial(this, Arrays.asList(AppConfig.interstitialAdUnitIdMain, AppConfig.interstitialAdUnitIdBackup), 0);
        }

        this.viewPager.setAdapter(new IntroPagerAdapter(this, this.helpImages));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                // Runs for swipes and for the Next button's setCurrentItem. Each position sets the
                // visible button and marks its own dot as selected.
                V_GetStartActivity.this.currentPage = position;
                if (position == 0) {
                    V_GetStartActivity.this.nextButton.setVisibility(View.VISIBLE);
                    V_GetStartActivity.this.startButton.setVisibility(View.GONE);
                    V_GetStartActivity.this.dotOne.setImageResource(R.drawable.dot);
                    V_GetStartActivity.this.dotTwo.setImageResource(R.drawable.dot_unselect);
                    V_GetStartActivity.this.dotThree.setImageResource(R.drawable.dot_unselect);
                    return;
                }
                if (position == 1) {
                    V_GetStartActivity.this.nextButton.setVisibility(View.VISIBLE);
                    V_GetStartActivity.this.startButton.setVisibility(View.GONE);
                    V_GetStartActivity.this.dotTwo.setImageResource(R.drawable.dot);
                    V_GetStartActivity.this.dotOne.setImageResource(R.drawable.dot_unselect);
                    V_GetStartActivity.this.dotThree.setImageResource(R.drawable.dot_unselect);
                    return;
                }
                // Any position beyond 2 changes nothing, since the adapter is given three images.
                if (position == 2) {
                    V_GetStartActivity.this.nextButton.setVisibility(View.GONE);
                    V_GetStartActivity.this.startButton.setVisibility(View.VISIBLE);
                    V_GetStartActivity.this.dotThree.setImageResource(R.drawable.dot);
                    V_GetStartActivity.this.dotTwo.setImageResource(R.drawable.dot_unselect);
                    V_GetStartActivity.this.dotOne.setImageResource(R.drawable.dot_unselect);
                }
            }
        });
        // Called after bindViews, because it uses the shimmer and frame fields assigned there.
        initAdViews();

        V_MyApplication.analytics.logEvent("V_GetStartActivity_onCreate", new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_GetStartActivity_onStop", new Bundle());
    }

    /**
     * Assigns the static ad views and screenHeight before any ad is shown. The order matters
     * because showNativeAd and populateNativeAdView read them.
     */
    public void initAdViews(){

        bigAdLayout = findViewById(R.id.bigAdLayout);
        bigAdSpace = findViewById(R.id.bigAdSpace);
        adPlaceholderText = findViewById(R.id.adPlaceholderText);
        bigAdContainer = findViewById(R.id.bigAdContainer);

        smallAdLayout = findViewById(R.id.smallAdLayout);
        adPlaceholderLayout = findViewById(R.id.adPlaceholderLinearLayout);
        smallAdContainer = findViewById(R.id.smallAdContainer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Must be set before populateNativeAdView runs, or the media height falls back to 300.
        screenHeight = displayMetrics.heightPixels;

        // When showHelpNativeAd is "yes", showHelpBigNativeAd picks the big frame or the small frame.
        // Otherwise both shimmers are hidden and no ad is loaded.
        if(AppConfig.showHelpNativeAd.equals("yes")){
            if(AppConfig.showHelpBigNativeAd.equals("yes")) {
                // In big mode the bottom shimmer and small frame are hidden, leaving the big
                // frame.
                bottomShimmerLayout.setVisibility(View.GONE);
                bigAdFrame.setVisibility(View.VISIBLE);
                smallAdFrame.setVisibility(View.GONE);

                // The spacer uses the same larger-of rule as the media view, a fifth of the height
                // or 300 px, so both heights agree.
                ViewGroup.LayoutParams layoutParams = bigAdSpace.getLayoutParams();
                if(screenHeight/5 > 300){
                    layoutParams.height = screenHeight/5; // Set height in pixels
                }else {
                    layoutParams.height = 300; // Set height in pixels
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Set width to match parent
                bigAdSpace.setLayoutParams(layoutParams);

                // An ad already stored and marked loaded is shown at once. Otherwise a load starts
                // with unit D, and the load callback fills the container.
                if(AppConfig.nativeAdSecond != null && AppConfig.isNativeSecondLoaded) {
                    bigAdLayout.setVisibility(View.VISIBLE);
                    Log.e("google_ads--", "Show_big_native_ads  ");
                    showNativeAd(this, bigAdContainer);
                }else{
                    if(!AppConfig.nativeAdLoading) loadBigNativeAd(AppConfig.nativeAdUnitIdD, this);
                }
            } else {
                // In small mode the big frame and top shimmer are hidden, and the load uses unit
                // C.
                bigAdFrame.setVisibility(View.GONE);
                smallAdFrame.setVisibility(View.VISIBLE);
                topShimmerLayout.setVisibility(View.GONE);

                if(AppConfig.nativeAdSecond != null && AppConfig.isNativeSecondLoaded) {
                    smallAdLayout.setVisibility(View.VISIBLE);
                    Log.e("google_ads--", "Show_small_native_ads  ");
                    showNativeAd(this, smallAdContainer);
                }else{
                    if(!AppConfig.nativeAdLoading) loadBigNativeAd(AppConfig.nativeAdUnitIdC, this);
                }
            }
        } else {
            // With native ads off, both shimmers are hidden and no ad request is made.
            topShimmerLayout.setVisibility(View.GONE);
            bottomShimmerLayout.setVisibility(View.GONE);
        }
    }

}
