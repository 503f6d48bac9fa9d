/*
 * Lets the user pick one of thirteen app languages while a native ad is shown on the same screen.
 * onCreate binds the views and restores the saved choice from the LANGLO preferences. It then
 * wires each language row to save its index and call the matching select method, and calls
 * setupNativeAds last. Each select method redraws the radio images and passes a locale code to
 * changeLocale, which updates the resources' configuration. The ad methods are static and share
 * state with AppConfig and the static view fields: loadNativeAd stores the ad in
 * AppConfig.nativeAdFirst, and showNativeAd inflates a view, fills it through populateNativeAdView
 * and puts it in a frame.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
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

import ads.AppConfig;
import base.BaseActivity;
import locale.LocaleHelper;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Help.V_GetStartActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Locale;

/**
 * Its views must be bound in onCreate before setupNativeAds or any select method runs, because
 * those methods read the fields directly with no null checks.
 */
public class V_AILanguageSelectActivity extends BaseActivity {


    /**
     * Index of the chosen language as stored under LANGPOS: 0 English, 1 Hindi, 2 Spanish, 3
     * French, 4 Indonesian, 5 Bengali, 6 Chinese, 7 Arabic, 8 German, 9 Japanese, 10 Portuguese,
     * 11 Russian, 12 Urdu. onCreate maps it to a select method, and a value outside 0 to 12
     * selects nothing.
     */
    public int languagePosition;
    /**
     * Last Locale built by changeLocale; it stays null until a code that differs from
     * selectedLanguage has been applied.
     */
    Locale locale;
    /**
     * Code that changeLocale compares against; a call with this same code changes nothing.
     * onCreate replaces the "en" default with the intent extra read under languageExtraKey. If
     * that extra is absent the field becomes null, and every changeLocale call then applies its
     * code.
     */
    String selectedLanguage = "en";
    String languageExtraKey;
    /**
     * Done button; the click action set in onCreate depends on fromSettings and fromSplash.
     */
    ImageView doneButton;
    /**
     * Radio images, one per language. Each select method sets exactly one of them to the selected
     * drawable and the other twelve to the unselected one.
     */
    ImageView enCheck, hiCheck, esCheck, frCheck, inCheck, bnCheck, zhCheck,
            arCheck, deCheck, jaCheck, ptCheck, ruCheck, urCheck;
    /**
     * Clickable language rows. Each listener saves its LANGPOS index and then calls the matching
     * select method.
     */
    RelativeLayout englishRow, hindiRow, spanishRow, frenchRow,
            indonesianRow, bengaliRow, chineseRow, arabicRow,
            germanRow, japaneseRow, portugueseRow, russianRow,
            urduRow;

    /**
     * These views are static so the static ad methods and callbacks can reach them. They hold the
     * views of the most recently set-up instance, and are cleared when it is destroyed.
     */
    public static RelativeLayout bigAdLayout;
    public static RelativeLayout smallAdLayout;
    /**
     * Spacer that setupNativeAds sizes with the same height formula as the big ad's media view.
     */
    Space adSpacer;
    public static ShimmerFrameLayout bigShimmerLayout;
    public static ShimmerFrameLayout smallShimmerLayout;
    /**
     * Containers for the small and big ad areas. setupNativeAds shows one and hides the other
     * according to showLanguageBigNativeAd, so onCreate must bind both before calling it.
     */
    public FrameLayout smallAdContainer;
    public FrameLayout bigAdContainer;
    /**
     * True when the screen was opened with the langbackbol extra. Done and back then return to
     * V_SettingsActivity instead of going on to V_GetStartActivity.
     */
    public boolean fromSettings;
    public static FrameLayout bigAdFrame;
    /**
     * Read from the aad_isfromsplash extra and passed on when this screen opens
     * V_GetStartActivity.
     */
    public boolean fromSplash = false;
    /**
     * Most recently created instance. loadNativeAd falls back to it when the activity that started
     * the load is finishing. onDestroy clears the static views only while this field still points
     * at the instance being destroyed.
     */
    public static Activity currentActivity;
    public static TextView adLabelView;
   /**
    * Placeholder and ad label that showNativeAd hides before it puts the ad in place.
    */
   static LinearLayout  adPlaceholderLayout;
    static FrameLayout smallAdFrame;
    /**
     * Display height in pixels, set by setupNativeAds and read by populateNativeAdView. While it
     * is 0, screenHeight / 5 is 0 and the 300-pixel minimum is used.
     */
    private static int screenHeight;

    /**
     * Marks French (index 3) as the only selected radio and applies "fr". Every select method
     * follows this pattern: all thirteen images are set, so the previous selection is cleared
     * without being tracked. The images are updated before changeLocale, so the radios change even
     * when the locale step is skipped.
     */
    private void selectFrench() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("fr");
    }

    /**
     * German, index 8: selects deCheck only, then applies "de".
     */
    private void selectGerman() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("de");
    }

    /**
     * Hindi, index 1: selects hiCheck only, then applies "hi".
     */
    private void selectHindi() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("hi");
    }

    /**
     * Indonesian, index 4: selects inCheck only and applies the code "in", which java.util.Locale
     * has long used for Indonesian.
     */
    private void selectIndonesian() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("in");
    }

    /**
     * Japanese, index 9: selects jaCheck only, then applies "ja".
     */
    private void selectJapanese() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("ja");
    }

    /**
     * Portuguese, index 10: selects ptCheck only, then applies "pt".
     */
    private void selectPortuguese() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("pt");
    }

    /**
     * Russian, index 11: selects ruCheck only, then applies "ru".
     */
    private void selectRussian() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("ru");
    }

    /**
     * Spanish, index 2: selects esCheck only, then applies "es".
     */
    private void selectSpanish() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("es");
    }

    /**
     * Urdu, index 12: selects urCheck only, then applies "ur".
     */
    private void selectUrdu() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        changeLocale("ur");
    }


    /**
     * Requests one native ad for the given unit id. Once it loads, the ad is stored in AppConfig
     * and shown in this screen's big or small frame when those frames are bound. Because the
     * method is static it can run before this screen exists, and the ad is then kept for
     * setupNativeAds to show. act supplies the context for the request and the inflater used to
     * show the ad.
     */
    public static void loadNativeAd(String unitid, Activity act) {

        Log.d("lanugagenative---","lang----int");

        // Allows at most one request at a time, and none while a loaded ad is waiting: either flag
        // makes the call return at once without touching any view.
        if (AppConfig.isNativeLoaded || AppConfig.isInterstitialShowing) {
            return;
        }

        // Marks a request as in flight so later calls and setupNativeAds do not start another. A
        // failure or a click clears the flag again; a successful load does not, and the stored ad
        // then keeps later calls out through isNativeLoaded.
        AppConfig.isInterstitialShowing = true;

        AdLoader.Builder builder = new AdLoader.Builder(act, unitid);

        Bundle extras = new Bundle();
        // The content rating from AppConfig is passed to AdMob as the max_ad_content_rating
        // network extra, which limits the ads that may be served for this request.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d("lanugagenative---","lang----loaded");
                // The load sets isBannerLoaded and isNativeLoaded and keeps the ad in
                // nativeAdFirst. setupNativeAds and showNativeAd read it from there, so a later
                // screen can reuse the ad without a new request.
                AppConfig.isBannerLoaded = true;
                Log.e("lang---","loaded");
                AppConfig.isNativeLoaded = true;
                AppConfig.nativeAdFirst = nativeAd;

                // If no screen has bound the frames yet, the ad is only stored here; the next
                // setupNativeAds finds it loaded and shows it.
                if (bigAdFrame != null && smallAdFrame != null) {

                    // If the activity that asked for the ad is finishing while a newer instance is
                    // alive, the newer instance inflates the ad. The static fields already hold
                    // that instance's views.
                    if (act.isFinishing() &&
                            currentActivity != null &&
                            !currentActivity.isFinishing()) {

                        // showLanguageBigNativeAd picks the big layout on "yes" and the small one otherwise.
                        // setupNativeAds, populateNativeAdView and showNativeAd branch on the same
                        // value, so the inflated view, its sizing and the target frame always
                        // agree.
                        if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
                            bigAdLayout.setVisibility(View.VISIBLE);
                            showNativeAd(currentActivity, bigAdFrame);
                        } else {
                            smallAdLayout.setVisibility(View.VISIBLE);
                            showNativeAd(currentActivity, smallAdFrame);
                        }

                    } else {

                        // The usual case: the requesting activity is still live and inflates the
                        // ad itself.
                        if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
                            bigAdLayout.setVisibility(View.VISIBLE);
                            showNativeAd(act, bigAdFrame);
                        } else {
                            smallAdLayout.setVisibility(View.VISIBLE);
                            showNativeAd(act, smallAdFrame);
                        }
                    }
                }
            }
        }).withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.d("lanugagenative---","lang----failed");

                // A failure hides both layouts, whichever one was requested. They are null while the
                // load was started from the splash, before this screen has set them up.
                if (bigAdLayout != null) {
                    bigAdLayout.setVisibility(View.GONE);
                    // setupNativeAds binds smallAdLayout together with bigAdLayout, so the single
                    // null check above covers both.
                    smallAdLayout.setVisibility(View.GONE);
                }

                Log.e("google_ads--", "big_native_ad_failed" + error);
                // Clearing all three values lets the next setupNativeAds start a fresh request.
                AppConfig.isNativeLoaded = false;
                AppConfig.nativeAdFirst = null;
                AppConfig.isInterstitialShowing = false;
            }

            @Override
            public void onAdClicked() {
                // A click uses up the ad. Clearing the flags and the stored ad makes the next
                // setupNativeAds request a new ad instead of showing this one again, and the
                // app-open flag in V_AppOpenAds is raised as well.
                super.onAdClicked();
                Log.e("google_ads--", "big_native_ad_click");
                AppConfig.isNativeLoaded = false;
                AppConfig.isInterstitialShowing = false;
                AppConfig.nativeAdFirst = null;
                V_AppOpenAds.suppressNextAppOpenAd = true;
            }
        }).build().loadAd(adRequest);


    }
    /**
     * Binds the ad's assets into an inflated view. The view must contain ad_app_icon, ad_headline,
     * ad_body and ad_call_to_action, plus ad_media for the big layout. The media branch keys on
     * the same flag that showNativeAd uses to choose the layout, so ad_media is looked up only in
     * the big layout.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // The media height is screenHeight / 5, with a floor of 300 pixels. A 2400-pixel
            // screen gives 480; a 1280-pixel screen gives 256, which is below the floor, so 300 is
            // used.
            int minheight = 300;
            if (screenHeight / 5 > minheight) {
                layoutParams.height = screenHeight / 5;
            } else {
                layoutParams.height = minheight;
            }

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the media spans the full width of the
            // ad view.
            layoutParams.width = -1;
            mediaView.setLayoutParams(layoutParams);
            // Image children that the SDK adds to the media view get adjustViewBounds, so they
            // keep their aspect ratio within the fixed height.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });
            adView.setMediaView(mediaView);
        }

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon removes its view entirely with GONE. A missing body or call to action
        // below only hides its view with INVISIBLE, so the layout keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);

            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);

            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The ad is registered with the view last, after every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Replaces the contents of the given frame with a newly inflated ad view filled from
     * AppConfig.nativeAdFirst. It first hides the placeholder, the label and both shimmers.
     * adPlaceholderLayout, adLabelView and nativeAdFirst are used without null checks, so
     * setupNativeAds must already have run and an ad must be stored.
     */
    public static void showNativeAd(Activity activity, FrameLayout frameLayout) {
        Log.d("lanugagenative---","lang----show");
        adPlaceholderLayout.setVisibility(View.GONE);
        adLabelView.setVisibility(View.GONE);
        NativeAdView adView = null;
        if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
            // The layout is inflated with no parent; the frame sets its layout params when addView
            // is called. The flag chooses the same layout that populateNativeAdView expects.
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.v_ai_layout_native_ad_view, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.v_ai_layout_custom_native_small_ad_view, null);
        }

        // The shimmers are checked for null because onDestroy may have cleared them while a load
        // was pending.
        if (bigShimmerLayout != null) {
            bigShimmerLayout.setVisibility(View.GONE);
        }

        if (smallShimmerLayout != null) {
            smallShimmerLayout.setVisibility(View.GONE);
        }
        populateNativeAdView(AppConfig.nativeAdFirst, adView);
        // Clearing the frame first stops a second show from stacking another ad view in the same
        // frame.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }
    /**
     * Arabic, index 7: selects arCheck only, then applies "ar".
     */
    private void selectArabic() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("ar");
    }

    /**
     * Bengali, index 5: selects bnCheck only, then applies "bn".
     */
    private void selectBengali() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("bn");
    }

    /**
     * Chinese, index 6: selects zhCheck only, then applies "zh".
     */
    private void selectChinese() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("zh");
    }

    /**
     * English, index 0, which is also used when no LANGPOS has been saved: selects enCheck only,
     * then applies "en".
     */
    private void selectEnglish() {
        enCheck.setImageResource(R.drawable.v_ai_ic_radio_selected);
        jaCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        hiCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        inCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        esCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        frCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        zhCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        arCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        deCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        bnCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ptCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        ruCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        urCheck.setImageResource(R.drawable.v_ai_ic_radio_unselected);
        changeLocale("en");
    }

    /**
     * Binds the static ad views and records the screen height. It then shows an ad already held in
     * AppConfig, or requests one if none is held or pending. It reads bigAdContainer,
     * smallAdContainer and both shimmers, which onCreate binds before calling it.
     */
    public void setupNativeAds() {

        bigAdLayout = findViewById(R.id.figerverts);
        adSpacer = findViewById(R.id.activity);
        adLabelView=findViewById(R.id.file_accesses);
        bigAdFrame = findViewById(R.id.file_access);
        smallAdLayout = findViewById(R.id.fingerverts);
        adPlaceholderLayout=findViewById(R.id.file_acces);
        smallAdFrame = findViewById(R.id.file_acc);

        // screenHeight sizes both the spacer below and the media view in populateNativeAdView, so
        // both get the same height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;


        // showLanguageNativeAd gates everything else. When it is not "yes", only the shimmers are hidden
        // and no request is made.
        if (AppConfig.showLanguageNativeAd.equals("yes")) {
            // Big layout: the small shimmer and small container are hidden, and the spacer is
            // sized like the media view, for example 480 pixels on a 2400-pixel screen.
            if (AppConfig.showLanguageBigNativeAd.equals("yes")) {
                smallShimmerLayout.setVisibility(View.GONE);
                bigAdContainer.setVisibility(View.VISIBLE);
                smallAdContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = adSpacer.getLayoutParams();
                int minheight = 300;
                if (screenHeight / 5 > minheight) {
                    layoutParams.height = screenHeight / 5;
                } else {
                    layoutParams.height = minheight;
                }
                layoutParams.width = -1;
                adSpacer.setLayoutParams(layoutParams);

                // A new request on unit B is made only when no loaded ad is stored and no request
                // is in flight. A request already in flight shows its ad through the loadNativeAd
                // callback when it arrives.
                if (AppConfig.nativeAdFirst == null || !AppConfig.isNativeLoaded) {
                    if (!AppConfig.isInterstitialShowing) {
                        loadNativeAd(AppConfig.nativeAdUnitIdB, this);
                    }
                } else {
                    // An ad stored by an earlier load, started from this screen or another, is
                    // shown at once.
                    bigAdLayout.setVisibility(View.VISIBLE);
                    Log.e("google_ads--", "Show_big_native_ads  ");
                    showNativeAd(this,bigAdFrame);
                }
            } else {

                // Small layout: the same flow, using unit A and the small frame.
                bigAdContainer.setVisibility(View.GONE);
                smallAdContainer.setVisibility(View.VISIBLE);
                bigShimmerLayout.setVisibility(View.GONE);
                if (AppConfig.nativeAdFirst == null || !AppConfig.isNativeLoaded) {
                    if (!AppConfig.isInterstitialShowing) {
                        loadNativeAd(AppConfig.nativeAdUnitIdA, this);
                    }
                } else {
                    smallAdLayout.setVisibility(View.VISIBLE);
                    Log.e("google_ads--", "Show_small_native_ads  ");
                    showNativeAd(this,smallAdFrame);
                }
            }
        } else {
            // With ads off, the containers keep their layout state; only the loading shimmers are
            // removed.
            bigShimmerLayout.setVisibility(View.GONE);
            smallShimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies lang to the resources of a context from LocaleHelper.wrap by setting the
     * configuration's locale and calling updateConfiguration. Nothing happens when lang equals
     * selectedLanguage. selectedLanguage is not updated here, so repeated calls with the same new
     * code each apply it again.
     */
    public void changeLocale(String lang) {
        if (!lang.equals(selectedLanguage)) {
            Context context = LocaleHelper.wrap(this, lang);
            locale = new Locale(lang);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Gives the activity the context returned by LocaleHelper.onAttach before any resources load,
     * so its strings follow that helper's locale from the start.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * super.onBackPressed is not called, so the back key does not finish this activity here. From
     * settings it opens V_SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP. Otherwise it logs a
     * second event and opens V_GetStartActivity only when fromSplash is true; with neither flag,
     * the key does nothing more.
     */
    @Override
    public void onBackPressed() {
        V_MyApplication.analytics.logEvent("Legend_AILanguageSelect_onBackPressed", new Bundle());
        if (fromSettings) {
            startActivity(new Intent(this, V_SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        else {
            V_MyApplication.analytics.logEvent("Lang_Act_onBackpress",new Bundle());
            if(fromSplash){
                startActivity(new Intent(this, V_GetStartActivity.class).putExtra("aad_isfromsplash",fromSplash));
            }
        }
    }


    /**
     * The order of steps matters. The views are bound and selectedLanguage is read before the
     * saved language is applied, and setupNativeAds runs last because it uses the containers and
     * shimmers bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ai_select_language);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(getResources().getColor(R.color.vdown_whitew));
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onCreate", new Bundle());

        // selectedLanguage must be set before the select call below, because changeLocale compares
        // each code against it.
        fromSettings = getIntent().getBooleanExtra("langbackbol", false);
        selectedLanguage = getIntent().getStringExtra(languageExtraKey);

        doneButton = findViewById(R.id.myllyle);

        englishRow = findViewById(R.id.ail_voice_t);
        hindiRow = findViewById(R.id.language_txC);
        spanishRow = findViewById(R.id.ect_rd);
        frenchRow = findViewById(R.id.black_blu);
        indonesianRow = findViewById(R.id.b_c_ry);
        bengaliRow = findViewById(R.id.cv_c);
        chineseRow = findViewById(R.id.Ch_txt);
        arabicRow = findViewById(R.id.mylo);
        germanRow = findViewById(R.id.g_rd);
        japaneseRow = findViewById(R.id.rd_ec);
        portugueseRow = findViewById(R.id.p_blk);
        russianRow = findViewById(R.id.pch_bl);
        urduRow = findViewById(R.id.lbl_sd_nm);

        // The shimmers and containers are bound here, not in setupNativeAds, which reads them
        // without binding them.
        bigShimmerLayout = findViewById(R.id.lang_blue);
        smallShimmerLayout = findViewById(R.id.ect_blue);
        bigAdContainer = findViewById(R.id.fi_chv);
        smallAdContainer = findViewById(R.id.fi_z);

        enCheck = findViewById(R.id.fi_b);
        hiCheck = findViewById(R.id.fi_ju);
        esCheck = findViewById(R.id.ect_chk);
        frCheck = findViewById(R.id.adloa);
        inCheck = findViewById(R.id.ad_id);
        bnCheck = findViewById(R.id.cv_chk);
        zhCheck = findViewById(R.id.ch_lk);
        arCheck = findViewById(R.id.c_lk);
        deCheck = findViewById(R.id.g_chk);
        jaCheck = findViewById(R.id.j_ch);
        ptCheck = findViewById(R.id.p_chk);
        ruCheck = findViewById(R.id.pch_chk);
        urCheck = findViewById(R.id.lbl_blk);
        // Set before any ad load starts, so that a load callback can fall back to this instance.
        currentActivity=this;
        // Starts a big native load for V_GetStartActivity while the user is choosing a language.
        // showHelpBigNativeAd chooses between unit D and unit C.
        if (AppConfig.showHelpNativeAd.equals("yes")) {

            if (AppConfig.showHelpBigNativeAd.equals("yes")) {
                V_GetStartActivity.loadBigNativeAd(AppConfig.nativeAdUnitIdD, this);
            } else {
                V_GetStartActivity.loadBigNativeAd(AppConfig.nativeAdUnitIdC, this);
            }

        }
        // fromSplash is read here, before any click can reach the done listener that uses it.
        fromSplash = getIntent().getBooleanExtra("aad_isfromsplash",false);
        // From settings, returns to V_SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP. Otherwise it
        // records new_checklanguagee as true through AppConfig and, when the screen was opened
        // from the splash, goes on to V_GetStartActivity. The activity is not finished in either
        // branch.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromSettings) {
                    startActivity(new Intent(V_AILanguageSelectActivity.this, V_SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

                else {

                    AppConfig.peekInstance().writeBoolean(V_AILanguageSelectActivity.this,"new_checklanguagee",true);
                    if(fromSplash){
                        startActivity(new Intent(V_AILanguageSelectActivity.this, V_GetStartActivity.class).putExtra("aad_isfromsplash",fromSplash));
                    }
                    Log.e("Firebase_ads_Demo--", "language_done_click");

                }
            }
        });
        // Restores the saved choice, defaulting to 0 (English) when nothing was saved. For
        // example, a stored 7 calls selectArabic and applies "ar".
        SharedPreferences prefs = this.getSharedPreferences("LANGLO", MODE_PRIVATE);
        languagePosition = prefs.getInt("LANGPOS", 0);
        if(languagePosition==0)
        {
            selectEnglish();
        }
        else if(languagePosition==1)
        {
            selectHindi();
        }
        else if(languagePosition==2)
        {
            selectSpanish();
        }
        else if(languagePosition==3)
        {
            selectFrench();
        }
        else if(languagePosition==4)
        {
            selectIndonesian();
        }
        else if(languagePosition==5)
        {
            selectBengali();
        }
        else if(languagePosition==6)
        {
            selectChinese();
        }
        else if(languagePosition==7)
        {
            selectArabic();
        }
        else if(languagePosition==8)
        {
            selectGerman();
        }
        else if(languagePosition==9)
        {
            selectJapanese();
        }
        else if(languagePosition==10)
        {
            selectPortuguese();
        }
        else if(languagePosition==11)
        {
            selectRussian();
        }
        else if(languagePosition==12)
        {
            selectUrdu();
        }
        // Each row saves its index with apply, which writes in the background, and then redraws
        // the radios and applies the locale. The indices match the chain above, so the same row is
        // selected the next time the screen opens.
        englishRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",0);
                editor.apply();
                selectEnglish();
            }
        });
        hindiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",1);
                editor.apply();
                selectHindi();
            }
        });
        spanishRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",2);
                editor.apply();
                selectSpanish();
            }
        });
        frenchRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",3);
                editor.apply();
                selectFrench();
            }
        });
        indonesianRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",4);
                editor.apply();
                selectIndonesian();
            }
        });
        bengaliRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",5);
                editor.apply();
                selectBengali();
            }
        });
        chineseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS",6);
                editor.apply();
                selectChinese();
            }
        });
        arabicRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 7);
                editor.apply();
                selectArabic();
            }
        });
        germanRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 8);
                editor.apply();
                selectGerman();
            }
        });
        japaneseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 9);
                editor.apply();
                selectJapanese();
            }
        });
        portugueseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 10);
                editor.apply();
                selectPortuguese();
            }
        });
        russianRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 11);
                editor.apply();
                selectRussian();
            }
        });
        urduRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref =  getSharedPreferences("LANGLO", MODE_PRIVATE);
                SharedPreferences.Editor editor=pref.edit();
                editor.putInt("LANGPOS", 12);
                editor.apply();
                selectUrdu();
            }
        });

        // Runs last because the containers, shimmers and currentActivity it relies on are all set
        // above.
        setupNativeAds();
    }

    /**
     * The lifecycle overrides below each call super and then log one analytics event named after
     * the callback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onStart", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onResume", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onPause", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onStop", new Bundle());
    }

    /**
     * Releases the static view references held for this instance, then logs the event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance keeps its views; the last one lets go of its own.
        if (currentActivity == this) {
            currentActivity = null;
            bigAdLayout = null;
            smallAdLayout = null;
            bigShimmerLayout = null;
            smallShimmerLayout = null;
            bigAdFrame = null;
            smallAdFrame = null;
            adLabelView = null;
            adPlaceholderLayout = null;
        }
        V_MyApplication.analytics.logEvent("V_AILanguageSelectActivity_onDestroy", new Bundle());
    }
}
