/*
 * Holds a tab's title and Bitmap, both set in the constructor and exposed as public fields and
 * through getters. @Keep stops shrinking from removing the class.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class V_store_model_tab {

    public String v_xtitleTab;
    public Bitmap v_xbitmapTab;

    public Bitmap getBitmapTab() {
        return v_xbitmapTab;
    }

    public String getTitleTab() {
        return v_xtitleTab;
    }

    public V_store_model_tab(
            String v_xtitleTab,
            Bitmap v_xbitmapTab
    ) {
        this.v_xtitleTab = v_xtitleTab;
        this.v_xbitmapTab = v_xbitmapTab;
    }
}
