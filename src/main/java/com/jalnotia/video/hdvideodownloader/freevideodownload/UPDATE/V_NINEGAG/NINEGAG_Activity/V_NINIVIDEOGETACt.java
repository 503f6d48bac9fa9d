/*
 * Shows the download choices for one video and saves the chosen one to shared storage, with a
 * small native ad above them. Candidate links come from the intent: a static map on one of two
 * other screens, picked by V_MainActivity.selectedTabType and keyed by the page URL. For the
 * "natural" type, CommonUtils.fetchLinks also adds more links later through onLinksResult. All
 * links go into videoList, which a three-column grid shows, and selectedIndex marks the chosen
 * entry. The download button runs onDownloadClicked, then downloadSelected, then DownloadTask,
 * which streams the link to a folder picked by V_MainActivity.selectedSubTabType.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity;

import utils.CommonUtils;
import utils.VideoListAdapter;

import ads.AppConfig;
import ads.ScreenTracker;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_FaceBook_WatchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models.WATCH__store_model_video_link;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selection state is shared by the intent reader, the two fetch handlers and the click
 * handler: selectedIndex indexes videoList, and the is_selected flag on each link drives what the
 * adapter highlights.
 */
@SuppressLint("WrongConstant")
public class V_NINIVIDEOGETACt extends BaseActivity {



    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private ProgressDialog progressDialog;

    private ImageView thumbnailView;
    private TextView statusView;
    private TextView titleView;

    /**
     * Every addition goes into this same list object, which the adapter receives in onCreate.
     * Assigning a new list after that would leave the adapter showing the old one.
     */
    private List<WATCH__store_model_video_link.listVideos> videoList = new ArrayList<>();
    private VideoListAdapter adapter;
    private LinearLayout downloadButton;

    private String videoTitle = "";
    /**
     * Key into the other screens' linksByUrl maps and the URL passed to fetchLinks. Being static,
     * it keeps the last value after this screen closes.
     */
    public static String videoUrl = "";
    /**
     * -1 means nothing is chosen yet, and onDownloadClicked refuses to start in that case.
     * Otherwise it is a position in videoList, set when a batch marks its first link or when the
     * user taps an item.
     */
    private int selectedIndex = -1;

    /**
     * defaultFileName is the size label from the last tapped item and stays null until a tap.
     * fileName is rebuilt on every download click.
     */
    private String fileName, defaultFileName;
    /**
     * Set once updateStatus shows a non-empty status and cleared when a batch of links is added.
     * While it is true, later updateStatus calls are ignored. Together with hasFbcdnLink it makes
     * addLinksFromModel drop its batch.
     */
    private boolean statusShown = false;

    private String mediaType = "";
    /**
     * True once any intent-supplied link URL contains "fbcdn.net".
     */
    private boolean hasFbcdnLink = false;
    /**
     * Only readIntentExtras sets this to true. The fetch handlers read it so that a later batch
     * leaves its items unselected once the intent list already marked one.
     */
    private boolean hasSelectedItem = false;


    CardView card_view;
    ScrollView scrollView;
    public ImageView iv_back;
    public TextView tv_header_name;
    public FrameLayout adf;
    FrameLayout adTemplateViewT;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Kept so that the previous ad can be destroyed when a new one loads, and again in onDestroy.
     */
    NativeAd loadedNativeAd;

    /**
     * Reads the title, page URL and type, and copies the stored links for that URL into videoList.
     * It needs titleView and the adapter, so onCreate calls it after initViews and after creating
     * the adapter. For example, with three stored links, the first is marked selected, the other
     * two are cleared and selectedIndex becomes 0.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoTitle = extras.getString("d_title");
            videoUrl = extras.getString("d_url");
            mediaType = extras.getString("type_");
            titleView.setText(videoTitle);

            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            // Only tab types 3 and 4 have a stored link map. For any other tab the list starts
            // empty and relies on fetchLinks.
            if (V_MainActivity.selectedTabType == 3) {
                CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> linksList = V_NineGagActivity.linksByUrl.get(videoUrl);
                if (linksList != null) {
                    hasSelectedItem = false;
                    for (int k = 0; k < linksList.size(); k++) {
                        if (linksList.get(k).getN_link_url().contains("fbcdn.net")) {
                            hasFbcdnLink = true;
                        }
                        if (k == 0) {
                            hasSelectedItem = true;
                            selectedIndex = 0;
                            linksList.get(k).setIs_selected(true);
                        } else {
                            linksList.get(k).setIs_selected(false);
                        }
                        videoList.add(linksList.get(k));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (V_MainActivity.selectedTabType == 4) {
                CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> linksList = V_FaceBook_WatchActivity.linksByUrl.get(videoUrl);
                if (linksList != null) {
                    hasSelectedItem = false;
                    for (int k = 0; k < linksList.size(); k++) {
                        if (linksList.get(k).getN_link_url().contains("fbcdn.net")) {
                            hasFbcdnLink = true;
                        }
                        if (k == 0) {
                            hasSelectedItem = true;
                            selectedIndex = 0;
                            linksList.get(k).setIs_selected(true);
                        } else {
                            linksList.get(k).setIs_selected(false);
                        }
                        videoList.add(linksList.get(k));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Without extras there is nothing to show, so the screen closes.
            onBackPressed();
        }
    }

    /**
     * Grid layout manager used by onCreate with 3 spans.
     */
    public static class NRecyclerLayoutManager extends GridLayoutManager {
        public NRecyclerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public NRecyclerLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        // Layout errors are logged instead of crashing the list
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the loading view and the card, and shows the scroll view with the results. It does
     * nothing once the activity is finishing.
     */
    private void showContent() {
        if (!isFinishing() && loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            card_view.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single entry point for a confirmed download; the checks happen in downloadSelected.
     */
    private void startDownload() {
        downloadSelected();
    }

    /**
     * Adds the links of a fetched model to videoList, keeping one link per nonzero height. Links
     * with height 0 are always kept, because 0 never enters resolutionList. For example, heights
     * 0, 720, 720, 480 add the 0 link, the first 720 link and the 480 link, so the second 720 link
     * is skipped. If nothing is selected yet, only the item at k 0 is marked. Its selectedIndex is
     * videoList.size() taken before the add, which is its position in the combined list.
     */
    private void addLinksFromModel(WATCH__store_model_video_link videoLinks) {
        // When an intent link was from "fbcdn.net" and a status is showing, the whole batch is
        // dropped; only the flag is cleared and the content shown.
        if (hasFbcdnLink && statusShown) {
            statusShown = false;
            showContent();
            return;
        }

        List<WATCH__store_model_video_link.listVideos> linkList = videoLinks.getLinksLists();
        ArrayList<Integer> resolutionList = new ArrayList<>();

        // A null or empty link list adds nothing but still replaces the loading view with the
        // content.
        if (linkList != null && linkList.size() > 0) {
            for (int k = 0; k < linkList.size(); k++) {
                if (linkList.get(k).getN_link_height() == 0) {
                    if (hasSelectedItem) {
                        linkList.get(k).setIs_selected(false);
                    } else {
                        if (k == 0) {
                            selectedIndex = videoList.size();
                            linkList.get(k).setIs_selected(true);
                        } else {
                            linkList.get(k).setIs_selected(false);
                        }
                    }
                    videoList.add(linkList.get(k));
                } else if (!resolutionList.contains(linkList.get(k).getN_link_height())) {
                    resolutionList.add(linkList.get(k).getN_link_height());
                    if (hasSelectedItem) {
                        linkList.get(k).setIs_selected(false);
                    } else {
                        if (k == 0) {
                            selectedIndex = videoList.size();
                            linkList.get(k).setIs_selected(true);
                        } else {
                            linkList.get(k).setIs_selected(false);
                        }
                    }
                    videoList.add(linkList.get(k));
                }
            }
            adapter.notifyDataSetChanged();
            statusShown = false;
        }
        showContent();
    }

    /**
     * Appends every entry without removing duplicates, using the same first-item selection rule as
     * addLinksFromModel. With a null or empty list nothing changes, including the loading view.
     */
    private void addLinkList(ArrayList<WATCH__store_model_video_link.listVideos> listData, String platform) {
        if (listData != null && listData.size() > 0) {
            for (int v = 0; v < listData.size(); v++) {
                if (hasSelectedItem) {
                    listData.get(v).setIs_selected(false);
                } else {
                    if (v == 0) {
                        selectedIndex = videoList.size();
                        listData.get(v).setIs_selected(true);
                    } else {
                        listData.get(v).setIs_selected(false);
                    }
                }
                videoList.add(listData.get(v));
            }
            adapter.notifyDataSetChanged();
            statusShown = false;
            showContent();
        }
    }


    /**
     * Reads the frame closest to the one-second mark (1,000,000 microseconds) from a path or URL,
     * with an empty header map. Any read failure returns null. An IOException from release is
     * rethrown unchecked.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<>());
            bitmap = mediaMetadataRetriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return bitmap;
    }


    /**
     * Requests one native ad for the given unit and content rating, passed as AdMob network
     * extras. When the ad arrives, the shimmer placeholder is hidden, the previous ad is
     * destroyed, and the new ad view replaces whatever the frame held. A click sets the app-open
     * suppression flag and loads a fresh ad into adf, so the clicked ad gets replaced.
     */
    private void loadNativeAd(FrameLayout frameLayout, String admob_ad_unit) {
        AdLoader.Builder builder = new AdLoader.Builder(V_NINIVIDEOGETACt.this, admob_ad_unit);
        builder.forNativeAd(nativeAd -> {
            shimmerFrameLayout.setVisibility(View.GONE);
            Log.e("google_ads--", "Small_Native_loaded");
            if (loadedNativeAd != null) loadedNativeAd.destroy();
            loadedNativeAd = nativeAd;
            // Inflated without a parent because it is added to frameLayout just below.
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unifieds, null);
            populateNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("google_ads--", "Small_Native_onAdFailedToLoad" + adError);


            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("google_ads--", "Small_Native_onAdLoad");


            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                V_AppOpenAds.suppressNextAppOpenAd = true;
                Log.e("google_ads--", "Small_Native_onAdClicked");
                loadNativeAd(adf, AppConfig.nativeAdUnitIdG);
            }
        };

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppConfig.contentRating);
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    /**
     * Configures a horizontal progress dialog starting at 0; this method only builds it.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    /**
     * Binds the main views and starts in the loading state, with the status line hidden until a
     * duration or status text arrives.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        loadingLayout = findViewById(R.id.loading_ll);
        thumbnailView = findViewById(R.id.thumbnail);
        statusView = findViewById(R.id.dStatus);
        titleView = findViewById(R.id.vTitle);
        loadingLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        downloadButton = findViewById(R.id.button_layout);
    }

    private void onBackClicked(View arg0) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons over a white status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
        setContentView(R.layout.activity_video_get);
        adTemplateViewT = findViewById(R.id.adTemplateViewT);

        adf = findViewById(R.id.adf);

        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);


        // The ad is requested only when the config string is exactly "yes"; otherwise its
        // container is hidden and no request is made.
        if (AppConfig.showNineGagSmallNativeAd.equals("yes")) {

            adTemplateViewT.setVisibility(View.VISIBLE);
            loadNativeAd(adf, AppConfig.nativeAdUnitIdG);

        } else {
            adTemplateViewT.setVisibility(View.GONE);

        }


        card_view = findViewById(R.id.card_view);
        scrollView = findViewById(R.id.scrollView);


        iv_back = findViewById(R.id.iv_back);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_header_name.setText(R.string.download);


        iv_back.setOnClickListener(this::onBackClicked);
        initViews();
        setupProgressDialog();

        recyclerView.setHasFixedSize(true);

        // The adapter must exist before readIntentExtras, which adds to videoList and calls
        // notifyDataSetChanged.
        adapter = new VideoListAdapter(V_NINIVIDEOGETACt.this, videoList);
        recyclerView.setLayoutManager(new NRecyclerLayoutManager(V_NINIVIDEOGETACt.this, 3));
        recyclerView.setAdapter(adapter);


        readIntentExtras();
        adapter.setOnItemClickListener((view, position, formatSize) -> onItemSelected(view, position, formatSize));

        // The "natural" type starts a background fetch whose results reach onLinksResult. Any
        // other type shows the intent links at once.
        if (mediaType.equalsIgnoreCase("natural")) {
            CommonUtils.fetchLinks(V_NINIVIDEOGETACt.this, videoUrl, videoTitle, "web", (requestType, videoLinks, listData, platform) -> onLinksResult(requestType, videoLinks, listData, platform));
        } else {
            showContent();
        }

        // At this point only intent links are present; onLinksResult calls this again after
        // fetched links arrive.
        showDurationAndThumbnail();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClicked(view);
            }
        });


        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onCreate", new Bundle());


    }




    private void showDurationAndThumbnail() {
        // The last link in the list supplies the duration and the thumbnail. The list is empty
        // until links come (from the intent's page or from fetchLinks), and a link that can't be
        // read shows neither.
        if (videoList.isEmpty()) {
            return;
        }
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(videoList.get(videoList.size() - 1).getN_link_url(), new HashMap<>());

            String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is milliseconds as text. A missing value makes parseLong
            // throw, and the catch then leaves the status line unchanged.
            long videoLength = Long.parseLong(duration);
            metaRetriever.release();


            String out = formatDuration(videoLength);

            statusView.setText(out);
            statusView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the duration could not be read. A null bitmap clears the image.
        thumbnailView.setImageBitmap(getVideoThumbnail(videoList.get(videoList.size() - 1).getN_link_url()));
    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss when there is a whole hour. For example,
     * 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". 125,000
     * ms gives "02:05". Hours wrap at 24, so 25 hours shows as "01".
     */
    public static String formatDuration(long duration) {
        duration /= 1000;
        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = (duration / 3600) % 24;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Builds fileName and then starts the download. An empty title, or a title that sanitizes to
     * nothing, falls back to the tapped size label. Otherwise the sanitized title is cut to 35
     * characters and gets "_", the current milliseconds, "." and the selected link's extension.
     * For example, "Cat" with extension mp4 becomes "Cat_<millis>.mp4".
     */
    public void onDownloadClicked(View viewObject) {
        if (selectedIndex==-1) {
            CommonUtils.showMessage("Please select Video to download", this, true);
        } else {
            if(titleView.getText().toString().isEmpty()){
                fileName = defaultFileName;
            } else {
                fileName = CommonUtils.sanitizeFileName(titleView.getText().toString());
                if(fileName.isEmpty()){
                    fileName = defaultFileName;
                } else {
                    fileName = fileName.substring(0, Math.min(fileName.length(), 35))+"_"+System.currentTimeMillis()+"."+videoList.get(selectedIndex).getN_link_extension();
                }
            }
            startDownload();
        }
    }

    /**
     * The first non-empty status sticks, because statusShown blocks later calls until a batch of
     * links clears it. The title is filled only if the title view is still empty.
     */
    public void updateStatus(String status, String title, Bitmap thumbnail, String platform) {
        if (isFinishing() || statusShown) {
            return;
        } else {
            try {
                if (!status.isEmpty()) {
                    statusView.setText(status);
                    statusView.setVisibility(View.VISIBLE);
                    statusShown = true;
                }
                if (titleView.getText().toString().isEmpty()) {
                    titleView.setText(title);
                }

                if (isFinishing())
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the update to the UI thread, so it can be called from a background thread.
     */
    public void updateStatusOnUiThread(String status, String platform, String title, Bitmap thumbnail) {
        if (!isFinishing()) {
            runOnUiThread(() -> updateStatus(status, title, thumbnail, platform));
        }
    }

    /**
     * Moves the highlight to the tapped item and redraws both rows. For example, with item 0
     * selected, tapping item 2 clears 0 and sets 2. Tapping the selected item clears it and sets
     * it again. A null view or position -1 is ignored.
     */
    public void onItemSelected(View view, int position, String formatSize) {
        if (view == null || position == -1) {
            return;
        }

        selectedIndex = position;
        // The size label passed with the click becomes the fallback file name in onDownloadClicked.
        defaultFileName = formatSize;
        int selectedPos = -1;
        for (int k = 0; k < videoList.size(); k++) {
            if (videoList.get(k).isIs_selected()) {
                selectedPos = k;
                break;
            }
        }

        if (selectedPos != -1) {
            videoList.get(selectedPos).setIs_selected(false);
            adapter.notifyItemChanged(selectedPos);
        }
        // Reuses selectedPos for the new position so the same variable drives the redraw.
        videoList.get(selectedPos = selectedIndex).setIs_selected(true);
        adapter.notifyItemChanged(selectedPos);

    }

    /**
     * Request type 0 means no links, so only the content is shown. Type 1 carries a model and type
     * 2 carries a plain list. Any nonzero type then refreshes the duration and the thumbnail from
     * the last link.
     */
    public void onLinksResult(int requestType, WATCH__store_model_video_link videoLinks, ArrayList<WATCH__store_model_video_link.listVideos> listData, String platform) {
        if (requestType == 0) {
            showContent();
        } else {
            if (requestType == 1) {
                addLinksFromModel(videoLinks);
            } else if (requestType == 2) {
                addLinkList(listData, platform);
            }
            showDurationAndThumbnail();
        }
    }

    /**
     * Downloads one URL in the background. It returns null on success, or text describing the
     * failure, which onPostExecute shows. A partial wake lock is held from onPreExecute to
     * onPostExecute.
     */
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock wakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            try {

                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                String fileName = UUID.randomUUID().toString().substring(0, 10);
                output = null;
                // The sub-tab type picks the folder: 0 is ninegag, 2 is VD_Insta, 3 is fbwatch and
                // 4 is My WhatsApp. mkdirs creates the missing levels. The saved name is the
                // current time in milliseconds with .mp4, not the title-based fileName.
                if (V_MainActivity.selectedSubTabType == 0) {
                    File file1 = new File("/storage/emulated/0/Download/AVD_Video Downloader/ninegag");
                    file1.mkdirs();
                    File
                            file = new File("/storage/emulated/0/Download/AVD_Video Downloader/ninegag"
                            + File.separator + System.currentTimeMillis() + ".mp4");
                    output = new FileOutputStream(file);

                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"images/*", "video/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {

                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else if (V_MainActivity.selectedSubTabType == 2) {
                    File file1 = new File("/storage/emulated/0/Download/AVD_Video Downloader/VD_Insta");
                    file1.mkdirs();
                    File
                            file = new File("/storage/emulated/0/Download/AVD_Video Downloader/VD_Insta"
                            + File.separator + System.currentTimeMillis() + ".mp4");
                    output = new FileOutputStream(file);

                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"images/*", "video/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {

                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else if (V_MainActivity.selectedSubTabType == 3) {
                    File file1 = new File("/storage/emulated/0/Download/AVD_Video Downloader/fbwatch");
                    file1.mkdirs();
                    File
                            file = new File("/storage/emulated/0/Download/AVD_Video Downloader/fbwatch"
                            + File.separator + System.currentTimeMillis() + ".mp4");
                    output = new FileOutputStream(file);

                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"images/*", "video/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {

                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else if (V_MainActivity.selectedSubTabType == 4) {
                    File file1 = new File("/storage/emulated/0/Download/AVD_Video Downloader/My WhatsApp");
                    file1.mkdirs();
                    File
                            file = new File("/storage/emulated/0/Download/AVD_Video Downloader/My WhatsApp"
                            + File.separator + System.currentTimeMillis() + ".mp4");
                    output = new FileOutputStream(file);

                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"images/*", "video/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {

                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                }

                // Copies in 4 KB chunks. Progress is published only when the length is known; for
                // example, 250,000 of 1,000,000 bytes gives 25.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                // Any failure, including a bad URL or a file that can't be opened, becomes the
                // returned error text.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Keeps the CPU running while the screen may turn off during the transfer.
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();

            LayoutInflater inflater = LayoutInflater.from(V_NINIVIDEOGETACt.this);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);

        }


        @Override
        protected void onPostExecute(String result) {
            wakeLock.release();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Downloaded Completed", Toast.LENGTH_SHORT).show();
            }
            // Builds a timestamped .mp4 path under Documents on API 30 and later, or under the
            // external storage root before that, and asks the media scanner to index that path.
            // Scan errors are ignored.
            File scannedFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Hd Video Downloader");
                file1.mkdir();

                scannedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "Hd Video Downloader" + File.separator + System.currentTimeMillis() + ".mp4");

            } else {

                File file1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Hd Video Downloader");
                file1.mkdir();

                scannedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Hd Video Downloader" + File.separator + System.currentTimeMillis() + ".mp4");

            }
            try {

                MediaScannerConnection.scanFile(V_NINIVIDEOGETACt.this, new String[]{String.valueOf(scannedFile)}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } catch (Exception e) {
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);


        }

    }

    /**
     * execute queues the task on AsyncTask's shared serial executor, so two downloads run one
     * after the other.
     */
    public void startDownloadTask(String selectedLink) {
        DownloadTask downloadTask = new DownloadTask(this);
        downloadTask.execute(selectedLink);
    }

    /**
     * The toolbar home arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns RESULT_OK with an empty intent. finish only schedules the close, so the tracking and
     * analytics calls after it still run.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());


        finish();
        ScreenTracker.trackScreen(this, "V_NINIVIDEOGETACt");

        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onBackPressed", new Bundle());
    }

    /**
     * Binds the ad's assets to the inflated template. A missing body or call-to-action is made
     * INVISIBLE, so it keeps its space, while a missing icon is made GONE. setNativeAd comes last,
     * after every asset view is registered and filled.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Rejects a selectedIndex outside videoList and any empty link. In nineGagMode the last link
     * in the list is downloaded instead of the selected one. For example, with three links and
     * item 0 selected, index 2 is fetched.
     */
    public void downloadSelected() {
        if (selectedIndex >= videoList.size()) {
            CommonUtils.showMessage("Please try later", this, true);
        } else {
            String selectedLink = videoList.get(selectedIndex).getN_link_url();
            if (null == selectedLink || selectedLink.isEmpty()) {
                CommonUtils.showMessage("Link is invalid. Please try other file", this, true);
            } else {
                Toast.makeText(V_NINIVIDEOGETACt.this, "Download Start", Toast.LENGTH_SHORT).show();

                if (V_MainActivity.nineGagMode) {
                    startDownloadTask(videoList.get(videoList.size() - 1).getN_link_url());
                } else {
                    startDownloadTask(selectedLink);
                }


            }
        }
    }


    /**
     * Each lifecycle callback from here to onDestroy logs an analytics event named after this
     * screen and the callback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onStart", new Bundle());
    }


    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onResume", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onPause", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onStop", new Bundle());
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy, and pending CommonUtils requests are
        // cancelled after it, so fetch callbacks don't reach a destroyed screen.
        if (loadedNativeAd != null) loadedNativeAd.destroy();
        super.onDestroy();
        CommonUtils.cancelRequests();
        V_MyApplication.analytics.logEvent("V_NINIVIDEOGETACt_onDestroy", new Bundle());
    }


}
