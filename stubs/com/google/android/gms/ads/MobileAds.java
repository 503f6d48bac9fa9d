package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds (the ad service is not rebuilt here). Initialising
 * starts nothing: every ad load of this stand-in ends in a no-fill failure.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
