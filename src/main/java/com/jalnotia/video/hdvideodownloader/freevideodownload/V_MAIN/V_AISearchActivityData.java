package com.jalnotia.video.hdvideodownloader.freevideodownload.V_MAIN;

import android.os.Bundle;

import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

/**
 * Web search, Facebook and Instagram: the in-app browser opened at the home screen's
 * "WebSearchUrl". The chooser reads this browser's links (tab type 3); Facebook
 * (facebookSearchMode) saves into the fbwatch folder, Instagram into VD_Insta.
 */
public class V_AISearchActivityData extends V_NineGagActivity {

    @Override
    public void onCreate(Bundle bundle) {
        V_MainActivity.selectedTabType = 3;
        V_MainActivity.selectedSubTabType = V_MainActivity.facebookSearchMode ? 3 : 2;
        V_MainActivity.nineGagMode = false;
        super.onCreate(bundle);
    }

    @Override
    public void loadHomePage() {
        loadUrlFromInput(getIntent().getStringExtra("WebSearchUrl"));
    }
}
