package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdLoadCallback, the result of a full-screen ad load
 * (app-open, interstitial). With this stand-in only onAdFailedToLoad is ever called.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
