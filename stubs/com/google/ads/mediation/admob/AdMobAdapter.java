package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMobAdapter. The app only names it as the key of the extras it
 * attaches to an AdRequest.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
