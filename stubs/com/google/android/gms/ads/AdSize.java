package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as asked, whose height follows the screen's shorter side in the
     * current orientation: 50 dp on phones, up to 90 dp on tablets, and never more than 15% of
     * the screen's height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        int height = config.smallestScreenWidthDp >= 600 ? 90 : 50;
        height = Math.min(height, Math.max(32, config.screenHeightDp * 15 / 100));
        return new AdSize(width, height);
    }
}
