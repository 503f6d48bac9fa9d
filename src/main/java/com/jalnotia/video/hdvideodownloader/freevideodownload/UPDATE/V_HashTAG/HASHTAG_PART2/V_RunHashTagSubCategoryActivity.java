/*
 * Lists the hashtags of one category, read from the bundled response.json asset, in a two-column
 * grid, and opens V_RunFinalHashActivity with the tag that was tapped. onCreate takes hashpos and
 * partname from the launching intent, parses the asset's "data" array and keeps the tag_name
 * values of the one category whose id a fixed table links to hashpos. The activity is the
 * adapter's click listener itself, so onItemClick indexes the same hashTags list the adapter
 * shows. When AppConfig enables it, a small native ad is loaded into nativeAdFrame, and
 * loadedNativeAd holds the current ad so that replacements and onDestroy can release it.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART3.V_RunFinalHashActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ads.AppConfig;
import ads.ScreenTracker;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V_RunHashTagSubCategoryActivity extends AppCompatActivity implements HashTagAdapter.OnItemClickListener {

    String categoryName, partName;

    public FrameLayout nativeAdFrame;

    ImageView backButton;

    TextView titleText;

    RecyclerView recyclerView;

    HashTagAdapter adapter;

    ArrayList hashTags;

    FrameLayout adContainer;
    NativeAd loadedNativeAd;

    ShimmerFrameLayout shimmerLayout;

    /**
     * Builds an AdLoader whose success callback hides the shimmer, releases the previous ad,
     * inflates ad_unified2, fills it with populateAdView and swaps it into frameLayout. The
     * request carries AppConfig.contentRating as the max_ad_content_rating extra.
     */
    private void loadNativeAd(final FrameLayout frameLayout, String adUnitId) {

        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        shimmerLayout.setVisibility(View.GONE);
                        Log.e("google_ads--", "Small_Native_loaded");
                        // The old ad is destroyed before the field is overwritten, so only one
                        // NativeAd is held at a time.
                        if (loadedNativeAd != null) loadedNativeAd.destroy();
                        loadedNativeAd = unifiedNativeAd;

                        // It is inflated without a parent; it gets its layout parameters when
                        // frameLayout.addView attaches it.
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(
                                        R.layout.ad_unified2,
                                        null
                                );
                        populateAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }


                }).withAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // Failures are only logged, and the shimmer stays visible.
                        Log.e("google_ads--", "Small_Native_onAdFailedToLoad" + adError);
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("google_ads--", "Small_Native_onAdLoad");
                    }

                    public void onAdClicked() {
                        super.onAdClicked();
                        // Raises the static flag on V_AppOpenAds. The reload always targets
                        // nativeAdFrame with nativeAdUnitIdH, whatever frame and unit id this call
                        // was given.
                        V_AppOpenAds.suppressNextAppOpenAd = true;
                        Log.e("google_ads--", "Small_Native_onAdClicked");
                        // a clicked native ad is replaced with a freshly loaded one
                        loadNativeAd(
                                nativeAdFrame,
                                AppConfig.nativeAdUnitIdH
                        );
                    }

                }).build();

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest adRequest = new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Reads the whole asset into a buffer sized by available(), using a single read call, and
     * decodes it as UTF-8. On IOException it returns null, which onCreate passes straight to new
     * JSONObject.
     */
    public String loadResponseJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("response.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Every asset view is registered before it is filled, and setNativeAd comes last so the ad is
     * bound to views that are already populated. A missing body or call to action is made
     * INVISIBLE, which keeps its space, while a missing icon is made GONE, which collapses it.
     */
    public void populateAdView(NativeAd unifiedNativeAd, NativeAdView adView) {

        adView.setIconView(adView.findViewById(R.id.adIcon));
        adView.setHeadlineView(adView.findViewById(R.id.adHeadline));
        adView.setBodyView(adView.findViewById(R.id.adBody));
        adView.setCallToActionView(adView.findViewById(R.id.adCallToAction));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        adView.setNativeAd(unifiedNativeAd);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_activity_run_hash_sub_category);

        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorStatusBar));

        hashTags = new ArrayList();
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        backButton = (ImageView) findViewById(R.id.toolBarBackButton);
        titleText = (TextView) findViewById(R.id.option);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        nativeAdFrame = (FrameLayout) findViewById(R.id.native_ad_frame);
        shimmerLayout = findViewById(R.id.ad_shimmer);

        // Only the exact string "yes" shows the ad container. Unlike the category screen, no
        // network check comes before the request.
        if (AppConfig.showHashtagSubcategorySmallNativeAd.equals("yes")) {
            adContainer.setVisibility(View.VISIBLE);
            loadNativeAd(nativeAdFrame, AppConfig.nativeAdUnitIdH);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                V_RunHashTagSubCategoryActivity.this.onBackPressed();
            }
        });
        // A missing extra defaults to 0, which selects category id 1 in the table below.
        int hashpos = getIntent().getIntExtra("hashpos", 0);
        partName = getIntent().getStringExtra("partname");
        titleText.setText(partName);

        try {
            // The expected shape is an object with a "data" array of objects, each holding "name",
            // "id" and a "hashtag" array of objects with "tag_name". A missing key throws
            // JSONException, which ends the parse.
            JSONArray array = new JSONObject(loadResponseJson()).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataObject = array.getJSONObject(i);
                // This is overwritten on every category, so after the loop it holds the last
                // category's name. It plays no part in the filtering.
                categoryName = dataObject.getString("name");
                JSONArray hashArray = dataObject.getJSONArray("hashtag");
                for (int j = 0; j < hashArray.length(); j++) {
                    JSONObject hashObject = hashArray.getJSONObject(j);
                    // The id belongs to the outer category object, so it is the same value on
                    // every inner iteration.
                    int id = dataObject.getInt("id");
                    // each list position picks the tags of one category id in response.json
                    if (hashpos == 0) {
                        if (id == 1) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 1) {
                        if (id == 2) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 2) {
                        if (id == 3) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 3) {
                        if (id == 4) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 4) {
                        if (id == 5) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 5) {
                        // The ids skip values. Positions 0 to 4 map to ids 1 to 5, then 5→10,
                        // 6→12, 7→13, 8→14, 9→15, 10→16, 11→17, 12→19, 13→21, 14→22, 15→24, 16→33,
                        // 17→34, 18→35 and 19→36. For example, hashpos 5 keeps only the tags of
                        // the category with id 10.
                        if (id == 10) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 6) {
                        if (id == 12) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 7) {
                        if (id == 13) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 8) {
                        if (id == 14) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 9) {
                        if (id == 15) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 10) {
                        if (id == 16) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 11) {
                        if (id == 17) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 12) {
                        if (id == 19) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 13) {
                        if (id == 21) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 14) {
                        if (id == 22) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 15) {
                        if (id == 24) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 16) {
                        if (id == 33) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 17) {
                        if (id == 34) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 18) {
                        if (id == 35) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    } else if (hashpos == 19) {
                        // A hashpos outside 0 to 19 matches no branch, so no tags are added and
                        // the grid is empty.
                        if (id == 36) {
                            hashTags.add(hashObject.getString("tag_name"));
                        }
                    }
                }
            }



        } catch (JSONException e) {
            // After a parse error the list keeps whatever tags were added before the failure, and
            // the screen is still built.
            e.printStackTrace();
        }
        // Two columns. Tags are shown in the order they appear in the asset.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        // The activity passes itself as the click listener, so taps come back to onItemClick.
        adapter = new HashTagAdapter(this, hashTags, this, hashpos);


        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);


        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivity_onCreate",new Bundle());
    }


    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivity_onPause",new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivity_onStop",new Bundle());

    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivity_onStart",new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivity_onResume",new Bundle());
    }

    @Override
    protected void onDestroy() {
        // The native ad is released before super.onDestroy.
        if (loadedNativeAd != null) loadedNativeAd.destroy();
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActivit_onDestroy",new Bundle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreen(V_RunHashTagSubCategoryActivity.this, "V_RunHashTagSubCategoryActivity");
        V_MyApplication.analytics.logEvent("V_RunHashTagSubCategoryActiv_onBackPress",new Bundle());

    }

    @Override
    public void onItemClick(int position) {
        // The position indexes hashTags, the list the adapter displays, and the element is cast to
        // String. The tag goes out under "catname" and the screen title under "laisdd".
        String tagName = (String) hashTags.get(position);
        Intent i = new Intent(V_RunHashTagSubCategoryActivity.this, V_RunFinalHashActivity.class);
        i.putExtra("catname", tagName);
        i.putExtra("laisdd", partName);
        startActivity(i);
    }
}
