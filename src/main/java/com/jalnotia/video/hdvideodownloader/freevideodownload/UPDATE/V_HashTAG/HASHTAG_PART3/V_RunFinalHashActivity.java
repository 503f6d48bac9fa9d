/*
 * Shows the hashtag sets stored in the bundled asset response.json for one tag chosen by the
 * launching Intent. onCreate reads the whole asset into a string and walks the "data" array. For
 * each entry whose name is contained in the "laisdd" extra, it keeps every hashtag object whose
 * tag_name equals the "catname" extra. Each kept object's detail text is added to the list,
 * counted by '#', and wired to the share and copy buttons. The list then goes to a one-column
 * RecyclerView. Every lifecycle callback logs an analytics event named after the activity and the
 * callback.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.HashtagDetailAdapter;
import ads.ScreenTracker;
import base.BaseActivity;

public class V_RunFinalHashActivity extends BaseActivity {

    /**
     * Raw list of tag_name_detail strings from every matching hashtag object. The same instance is
     * passed to the adapter at the end of onCreate, so it must be filled before that point.
     */
    ArrayList tagList;
    HashtagDetailAdapter adapter;
    LinearLayout copyLayout, shareLayout;
    TextView titleView;
    ImageView backButton;
    public FrameLayout adContainer;
    RelativeLayout relRoot;
    TextView tagCountView;
    RecyclerView recyclerView;

    /**
     * Sizes the buffer from available(), reads once, and decodes the bytes as UTF-8. On
     * IOException it prints the trace and returns null, and onCreate passes that null straight
     * into the JSONObject constructor.
     */
    public String loadResponseJson() {
        try {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("response.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the screen is tracked and the event logged while
        // the activity is already finishing.
        ScreenTracker.trackScreen(this, "V_RunFinalHashActivity");

        Bundle bundle = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onBackPressed", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdrc_hashtag_part3_hash_list);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(8192); // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
        relRoot = findViewById(R.id.relRoot);
        adContainer = findViewById(R.id.ad_container);

        // Created before the JSON scan below adds entries to it.
        tagList = new ArrayList();

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton = (ImageView) findViewById(R.id.textviewlogo);
        titleView = (TextView) findViewById(R.id.titleviewCat);
        tagCountView = (TextView) findViewById(R.id.count_tags);
        copyLayout = (LinearLayout) findViewById(R.id.linear2);
        shareLayout = (LinearLayout) findViewById(R.id.linearshare);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // "catname" must equal a tag_name exactly and is also shown as the title. "laisdd" is
        // matched by containment against each entry's name.
        String tagName = getIntent().getStringExtra("catname");
        String partName = getIntent().getStringExtra("laisdd");
        titleView.setText(tagName);
        try {
            JSONObject jsonObject = new JSONObject(loadResponseJson());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                JSONArray hashArray = object.getJSONArray("hashtag");
                // A substring test, not equality. For example, a "laisdd" value of "Travel Part"
                // accepts an entry named "Travel". More than one entry can therefore match.
                if (partName.contains(object.getString("name"))) {
                    for (int j = 0; j < hashArray.length(); j++) {
                        final JSONObject tagJson = hashArray.getJSONObject(j);
                        if (tagName.equals(tagJson.getString("tag_name"))) {
                            tagList.add(tagJson.getString("tag_name_detail"));
                            SpannableString tagString = new SpannableString(tagJson.getString("tag_name_detail"));
                            // Counts every '#' in the detail text. For "#fun #travel #sea" the
                            // loop finds 3, and the view shows "3 TAGS".
                            Matcher matcher = Pattern.compile("#").matcher(tagString);
                            int count = 0;
                            while (matcher.find()) {
                                count++;
                            }
                            // The count text and both click listeners are replaced on every match.
                            // With several matches the last match decides them, while the list
                            // keeps all matches.
                            tagCountView.setText(count + " TAGS");
                            // The listener captures the final tagJson and reads tag_name_detail
                            // again at click time. A JSONException there is rethrown unchecked, so
                            // it would crash the click rather than be ignored.
                            shareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    try {
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tagJson.getString("tag_name_detail"));
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                    startActivity(Intent.createChooser(sharingIntent, "Share Link"));

                                }
                            });
                            copyLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Places the detail text on the clipboard as a plain-text
                                        // clip labelled "label", then shows a short confirmation
                                        // toast.
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("label", tagJson.getString("tag_name_detail"));
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(V_RunFinalHashActivity.this, getResources().getString(R.string.copiedlinkhash), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            });

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the whole scan at that point. Items already added stay in the
            // list, and the RecyclerView below is still set up.
            e.printStackTrace();
        }


        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(V_RunFinalHashActivity.this, 1);

        this.adapter = new HashtagDetailAdapter(V_RunFinalHashActivity.this, this.tagList);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onCreate", new Bundle());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super first and then logs an event with an empty Bundle.
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onDestroy", new Bundle());

    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onPause", new Bundle());

    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onResume", new Bundle());

    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onStart", new Bundle());

    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunFinalHashActivity_onStop", new Bundle());

    }
}
