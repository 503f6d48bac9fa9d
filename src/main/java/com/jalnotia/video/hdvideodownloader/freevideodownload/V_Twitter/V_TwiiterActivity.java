/*
 * A screen that takes a typed or pasted tweet link and checks it with
 * V_NineGagActivity.isTwitterStatusUrl. A link that passes starts V_NINIVIDEOGETACt with the link
 * as "d_url". The screen also fills two frames with native ads, and each frame is shown only when
 * its AppConfig switch reads "yes".
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.V_Twitter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NINIVIDEOGETACt;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;

import ads.AppConfig;
import base.BaseActivity;
import utils.CommonUtils;

/**
 * Twitter: takes a tweet link (typed or pasted) and hands it to the video chooser, as the
 * browser does with a copied tweet link.
 */
public class V_TwiiterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_twitter);
        EditText linkInput = findViewById(R.id.tweet_link);
        // The text is read when the button is tapped, not when the screen is created. It is
        // trimmed so spaces around a pasted link do not fail the check.
        findViewById(R.id.tweet_download).setOnClickListener(v -> openChooser(linkInput.getText().toString().trim()));
        // The small and big frames each have their own switch and ad unit id, so either one can be
        // turned off alone.
        showNativeAd(findViewById(R.id.tweet_native_small), AppConfig.showTwitterNativeAd, AppConfig.nativeAdUnitIdE);
        showNativeAd(findViewById(R.id.tweet_native_big), AppConfig.showTwitterBigNativeAd, AppConfig.nativeAdUnitIdF);
    }

    private void openChooser(String link) {
        // Empty input is checked first, so it gets the paste prompt instead of the "not a Twitter
        // video link" message.
        if (link.isEmpty()) {
            CommonUtils.showMessage("Please paste a Twitter video link", this, false);
        } else if (!V_NineGagActivity.isTwitterStatusUrl(link)) {
            CommonUtils.showMessage("This is not a Twitter video link", this, false);
        } else {
            // The link is passed as "d_url", with the fixed title "Twitter" and type_ "natural".
            Intent intent = new Intent(this, V_NINIVIDEOGETACt.class);
            intent.putExtra("d_url", link);
            intent.putExtra("d_title", "Twitter");
            intent.putExtra("type_", "natural");
            startActivity(intent);
        }
    }

    private void showNativeAd(FrameLayout frame, String enabled, String adUnitId) {
        // Any value other than exactly "yes" (case-sensitive; "Yes" fails) hides the frame and
        // loads no ad.
        if (!enabled.equals("yes")) {
            frame.setVisibility(View.GONE);
            return;
        }
        // This callback runs when an ad arrives. The frame is emptied before the new view is
        // added, so a second delivery replaces the ad instead of stacking it.
        new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAd -> {
            // The view is inflated with no parent and gets its layout params from the frame when
            // it is added.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unifieds, null);
            V_NINIVIDEOGETACt.populateNativeAdView(nativeAd, adView);
            frame.removeAllViews();
            frame.addView(adView);
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
