/*
 * Shows the media files of one download subfolder in a two-column grid and lets the user delete
 * them one at a time. onCreate reads the folder name from the "foldername" extra, lists matching
 * files under the fixed download root, builds DownloadedFileAdapter over that list and, when the
 * config flag allows, loads a small native ad. The adapter calls onDelete with a position and
 * path. On Android 11 and later the delete goes through a MediaStore request whose result arrives
 * in deleteLauncher; older versions show a custom dialog leading to confirmDelete and a direct
 * file delete. Both paths remove the entry from files, set the static itemsChanged flag and finish
 * the screen once the list is empty.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_openads.V_AppOpenAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AppConfig;
import ads.ScreenTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V_DownloadViewActivity extends AppCompatActivity implements DownloadedFileAdapter.DeleteListener {

    DownloadedFileAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView titleView;
    /**
     * Passed to DownloadedFileAdapter in setupAdapter and indexed by adapter position in both
     * delete paths.
     */
    List<File> files;
    /**
     * Set once a downloaded file is opened in V_PagerActivity and never cleared. While it is set,
     * V_Second_VideoPlayerActivity steps through its "list" of paths on completion, next and previous.
     */
    public static  boolean pagerOpened = false;
    /**
     * Set true after each successful delete here. V_Items_Activity checks it in onResume, clears
     * it and reloads its folder list so counts and thumbnails reflect the removal.
     */
    public static boolean itemsChanged = false;
    /**
     * Position from the latest onDelete call. The MediaStore result callback arrives later without
     * a position of its own, so it removes this index.
     */
    public int position;

    // Handles the result of the system delete confirmation (Android 11+)
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleResult(result);
                }

                // Only RESULT_OK counts as a delete. A cancelled or refused system dialog leaves
                // the list and itemsChanged untouched.
                public void handleResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        itemsChanged = true;

                        // Removes the row at the index saved by onDelete, then
                        // notifyDataSetChanged rebinds every visible cell.
                        files.remove(position);
                        adapter.notifyDataSetChanged();

                        if (files.isEmpty()){
                            // finish only schedules the close, so the toast below is still shown.
                            finish();
                        }
                        Toast.makeText(
                                V_DownloadViewActivity.this,
                                "Delete successfully",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            }
    );

    /**
     * Needs files loaded and recyclerView found first, which onCreate ensures by calling
     * listMediaFiles and findViews before this.
     */
    private void setupAdapter() {
        adapter = new DownloadedFileAdapter(this, files, this);

        recyclerView.setLayoutManager(
                new androidx.recyclerview.widget.GridLayoutManager(this, 2)
        );
        recyclerView.setAdapter(adapter);

        // Reverses files in place, and this is the same list object handed to the adapter above.
        Collections.reverse(files);
    }

    /**
     * Outer wrapper of the native ad area. onCreate hides it when the ad flag is off, so no empty
     * ad space is left.
     */
    FrameLayout bannerContainer;

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerViewFiles);
        backButton = findViewById(R.id.v_back_btn);
        titleView = findViewById(R.id.v_title);
    }

    ShimmerFrameLayout shimmerLayout;
    public FrameLayout adContainer;
    /**
     * Kept so it can be destroyed when a newer ad replaces it or when the activity is destroyed.
     */
    NativeAd loadedNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_download_view);

        // Requests dark status bar icons to stay readable on the white status bar colour set next.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.v_white)
        );

        bannerContainer = findViewById(R.id.bannerContainer);
        adContainer = findViewById(R.id.nativeAdContainer);
        shimmerLayout = findViewById(R.id.shimmerNativeAd);
        // The ad is requested only when the config string equals exactly "yes". Any other value,
        // including a different case, hides the container and skips the request.
        if (AppConfig.showCreationFolderSmallNativeAd.equals("yes")) {
            bannerContainer.setVisibility(View.VISIBLE);
            loadNativeAd(adContainer, AppConfig.nativeAdUnitIdJ);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
        // Set by V_Items_Activity.onFolderClick. It is appended to the fixed root to find the
        // folder and is also shown as the screen title.
        String folderName = getIntent().getStringExtra("foldername");

        // This root ends with a slash, so the name is joined directly. V_Items_Activity scans the
        // same root written without the slash.
        String rootPath =
                "/storage/emulated/0/Download/AVD_Video Downloader/";
        // Loaded before findViews and setupAdapter because setupAdapter builds the adapter over
        // this list. A missing folder yields an empty list, not null.
        files = listMediaFiles(
                new File(rootPath + folderName)
        );
        findViews();
        setupAdapter();
        setupBackButton();
        titleView.setText(folderName);

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onCreate", new Bundle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. The toolbar back button also reaches here through
        // setupBackButton.
        ScreenTracker.trackScreenExit(this, "V_DownloadViewActivity");
        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onDestroy() {
        // Releases the last shown native ad. If no ad ever loaded, the field is null and this step
        // is skipped.
        if (loadedNativeAd != null) loadedNativeAd.destroy();
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onResume", new Bundle());
    }

    @Override
    public void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onStart",new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();

        V_MyApplication.analytics.logEvent("V_DownloadViewActivity_onStop", new Bundle());
    }


    /**
     * Requests one native ad for the given unit, passing AppConfig's content rating as an AdMob
     * network extra. A loaded ad is shown by nativeAdListener, while load failures are only
     * logged.
     */
    private void loadNativeAd(FrameLayout adContainer, String adUnitId) {

        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // Hides the loading placeholder as soon as any ad arrives.
                shimmerLayout.setVisibility(View.GONE);
                Log.e("google_ads--", "Small_Native_loaded");
                // A reload after a click can deliver another ad, so the previous one is destroyed
                // before the field is overwritten.
                if (loadedNativeAd != null) loadedNativeAd.destroy();
                loadedNativeAd = nativeAd;
                // Inflated without a parent; addView below attaches it to adContainer.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.v_ad_ex_lay, null);
                populateAdView(nativeAd, adView);
                // Clearing first keeps a single ad view in the container when an ad is replaced.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

        };

        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAdListener).withAdListener(new AdListener() {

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
                // Sets V_AppOpenAds.suppressNextAppOpenAd, then requests a fresh ad into the
                // activity's adContainer so that the clicked ad is replaced.
                V_AppOpenAds.suppressNextAppOpenAd = true;
                Log.e("google_ads--", "Small_Native_onAdClicked");
                loadNativeAd(V_DownloadViewActivity.this.adContainer, AppConfig.nativeAdUnitIdJ);
            }

        }).build();

        Bundle extras = new Bundle();
        // max_ad_content_rating caps the content rating of ads AdMob may serve, using the value
        // from AppConfig.
        extras.putString("max_ad_content_rating", AppConfig.contentRating);

        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        adLoader.loadAd(request);

    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs only on the pre-Android 11 path, from the dialog's delete button. It deletes the file
     * directly and, on success, updates the list like the MediaStore callback does but with
     * targeted notifications. The dialog is dismissed whether or not the delete worked.
     */
    private void confirmDelete(
            String filePath,
            int position,
            Dialog dialog,
            View v
    ) {
        boolean deleted = deleteFile(new File(filePath));

        if (deleted) {
            files.remove(position);
            adapter.notifyItemRemoved(position);

            // Rebinds every item from the removed index onward so shifted cells get their new
            // positions. For example, removing index 2 of 6 leaves 5 items and asks from index 2
            // with a count of 5.
            adapter.notifyItemRangeChanged(position, files.size());

            Toast.makeText(
                    V_DownloadViewActivity.this,
                    "Deleted successfully",
                    Toast.LENGTH_SHORT
            ).show();
            // Set only on success, so a failed delete does not make V_Items_Activity reload.
            itemsChanged = true;
            if (files.isEmpty()){
                finish();
            }
        } else {
            Toast.makeText(
                    V_DownloadViewActivity.this,
                    "Failed to delete",
                    Toast.LENGTH_SHORT
            ).show();
        }

        dialog.dismiss();
    }

    /**
     * Returns false without trying when the file is null or already gone; otherwise it returns
     * File.delete's result.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Keeps only the direct regular files of folder whose extension is one of the listed image or
     * video types, and skips subdirectories. A missing, non-directory or unreadable folder gives
     * an empty list, since listFiles returns null on an I/O error.
     */
    public List<File> listMediaFiles(File folder) {
        List<File> files = new ArrayList<>();

        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            return files;
        }

        File[] list = folder.listFiles();
        if (list == null) return files;

        for (File f : list) {
            if (f.isFile()) {
                // Lowercasing the path makes the extension test case-insensitive, so "Clip.MP4" is
                // included.
                String name = f.getAbsolutePath().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") ||
                        name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".mp4") ||
                        name.endsWith(".avi") || name.endsWith(".mov") || name.endsWith(".mkv") ||
                        name.endsWith(".webm")) {

                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * Chooses the delete route by API level. MediaStore.createDeleteRequest exists only from API
     * 30, which is why the branch tests Build.VERSION_CODES.R; older versions get the app's own
     * confirmation dialog.
     */
    @Override
    public void onDelete(int position, String filePath) {

        this.position = position;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteFromMediaStore(V_DownloadViewActivity.this,filePath);
        } else {
            Dialog dialog = new Dialog(V_DownloadViewActivity.this);
            dialog.setContentView(R.layout.v_delete_lay);
            // A transparent window background lets the layout's own shape show, and MATCH_PARENT
            // width stretches the dialog across the screen.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvDelete = dialog.findViewById(R.id.tv_delete);

            tvCancel.setOnClickListener(v -> dismissDialog(dialog, v));

            // The lambda captures this call's filePath and position, so the dialog deletes exactly
            // the item that opened it.
            tvDelete.setOnClickListener(v ->
                    confirmDelete(filePath, position, dialog, v)
            );

            dialog.show();
        }
    }

    /**
     * Looks up the file's row in both the Images and Video collections by path and sends every URI
     * found in one system delete request. The actual removal and list update happen only if the
     * user confirms, in deleteLauncher's callback. For example, if only the Video lookup finds a
     * row, the request carries that single Video URI.
     */
    public void deleteFromMediaStore(Context context, String filePath) {

        ContentResolver resolver = context.getContentResolver();
        List<Uri> urisToDelete = new ArrayList<>();

        File file = new File(filePath);

        long imageId = queryMediaId(file.getAbsolutePath(), context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        long videoId = queryMediaId(file.getAbsolutePath(), context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        if (imageId != -1) {
            urisToDelete.add(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageId
            ));
        }

        if (videoId != -1) {
            urisToDelete.add(ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoId
            ));
        }

        // If neither collection has a row, only a toast is shown and the list is left as it is.
        if (!urisToDelete.isEmpty()) {

            IntentSender intentSender =
                    MediaStore.createDeleteRequest(resolver, urisToDelete)
                            .getIntentSender();

            IntentSenderRequest request =
                    new IntentSenderRequest.Builder(intentSender)
                            .setFillInIntent(null)
                            .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0)
                            .build();

            deleteLauncher.launch(request);

        } else {
            Toast.makeText(context, "Media not found in MediaStore",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the DATA column exactly against filePath and returns the first row's _ID. It returns
     * -1 when the query returns null or no rows, and closes the cursor on both of those paths.
     */
    public long queryMediaId(String filePath, Context context, Uri collection) {

        Cursor cursor = context.getContentResolver().query(
                collection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{filePath},
                null
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(
                        cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                );
                cursor.close();
                return id;
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * Each asset view is registered on the NativeAdView before setNativeAd is called last. A
     * missing body or call-to-action becomes INVISIBLE and keeps its space, while a missing icon
     * becomes GONE and collapses.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {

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

}
