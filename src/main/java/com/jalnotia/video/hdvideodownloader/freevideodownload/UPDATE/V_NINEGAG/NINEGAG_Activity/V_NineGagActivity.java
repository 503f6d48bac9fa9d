/*
 * Hosts an in-app web browser that shows the 9gag home page and offers to fetch videos from the
 * page on screen. onCreate reads the search engine, user agent and ad-block preferences, builds
 * the views, and creates the first WebTab through addTab, which calls createWebView and then
 * configureTab; later tabs take the same path. Each WebView's CustomWebViewClient sends resource
 * loads and page state back to the activity. The activity records candidate video links per page
 * URL in the static linksByUrl map and sets the download button to enabled (tag "1") or disabled
 * (tag "2"). Tapping an enabled button, or copying a matching status link, starts
 * V_NINIVIDEOGETACt with request code 1591, and the WebView stays paused until that result
 * returns.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity;

import browser.AdBlocker;
import browser.CommonUtils;
import browser.HistoryStore;

import callbacks.PageStateListener;
import callbacks.ResourceLoadListener;
import callbacks.TabUrlListener;

import ads.ScreenTracker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_UtilsForBl;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models.WATCH__store_model_video_link;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.V_store_model_tab;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Implements all three listener interfaces itself, so tab, resource and page callbacks arrive in
 * this activity. onCreate adds it to resourceListeners and pageListeners and onDestroy removes it,
 * and configureTab registers it on each WebTab as that tab's TabUrlListener.
 */
@SuppressLint("WrongConstant")
public class V_NineGagActivity extends AppCompatActivity
        implements ResourceLoadListener, PageStateListener, TabUrlListener,
        View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout homeLayout;
    private ScrollView startPageScroll;
    private SharedPreferences prefs;
    private ImageView reloadStopButton;
    private ClipboardManager clipboardManager;
    private ImageView optionsButton;
    private AutoCompleteTextView urlInput;
    private FrameLayout webContainer;
    private EditText findInput;
    private TextView findCountText;
    ImageView backButton;
    public ImageView closeButton;
    public ImageView goBackButton;
    public ImageView goForwardButton;
    public ImageView downloadsButton;
    /**
     * Open tabs in creation order. currentTabIndex indexes into this list, and getCurrentTab falls
     * back to element 0 when the index is past the end, so the list must hold at least one tab
     * before any getCurrentTab or getCurrentWebView call.
     */
    private ArrayList<WebTab> tabs = new ArrayList<>();
    private AdBlocker adBlockFilter;
    private HistoryStore historyStore;
    private List<PageStateListener> pageListeners = new ArrayList<>();
    private List<ResourceLoadListener> resourceListeners = new ArrayList<>();
    /**
     * The page URL most recently passed to updateDownloadButton. DownloadClickListener sends it as
     * d_url, so it names the page that last caused a button update.
     */
    public String currentUrl = "";
    private FloatingActionButton downloadFab;
    /**
     * updateDownloadButton compares against lastLoadedUrl to skip repeat work for the same page;
     * the empty string means no page has been checked yet. lastVisitedUrl is overwritten at each
     * page start and each history update.
     */
    private String lastLoadedUrl = "", lastVisitedUrl;
    /**
     * Rebuilt by refreshTabModels with one V_store_model_tab per open tab; it is cleared only when
     * at least one tab exists.
     */
    private final ArrayList tabModels = new ArrayList<>();
    private String downloadUrl;
    /**
     * Set false in onPageStarted and true when progress reaches 100. onClick uses it to decide
     * between reload and stop for the same button.
     */
    private boolean isPageLoaded = false;
    private String downloadFileName;
    private boolean downloadPending = false;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private boolean clipboardListening = false;
    /**
     * Time of the last non-empty clipboard change, in milliseconds. A change that comes within one
     * second of it is ignored.
     */
    private long lastClipCheckTime = 0;
    private int nativeAdvertTime = 55, downloadAdvertAllow = 0, socialAdvertAllow = 0;
    private String searchEngine;
    private String userAgent;
    /**
     * The chooser callback still waiting for an answer. onActivityResult answers it for request
     * code 1 and then clears it, and onShowFileChooser answers an older one with null before it
     * starts a new chooser.
     */
    private ValueCallback filePathCallback;
    /**
     * True when the chooser intent came straight from FileChooserParams, so that onActivityResult
     * can decode the result with FileChooserParams.parseResult.
     */
    private boolean fileChooserUsesParams;
    private boolean adBlockEnabled;
    /**
     * Incremented before each use, so tab ids start at 1 and are not reused while the activity
     * lives.
     */
    private int tabCounter = 0;
    /**
     * Set in onPageFinished to the view that just finished, which may belong to a tab that is not
     * current.
     */
    public WebView currentWebView = null;
    /**
     * Static, so every instance of the activity shares it; onCreate resets it to 0 before it adds
     * the first tab.
     */
    public static int currentTabIndex;
    public static boolean fabShown;
    public boolean webViewReady = false;
    private String receivedUrl = "", receivedData = "";
    /**
     * Static map from page URL to the video links found on that page, shared by every instance.
     * addVideoLinks merges new links into it, and a resource load on a tumblr.com page clears the
     * whole map first.
     */
    public static Map<String, CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos>> linksByUrl = new HashMap<>();

    // Opens the video grabber when a Twitter status link is copied to the clipboard
    public ClipboardManager.OnPrimaryClipChangedListener clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            try {
                // Both conditions guard getItemAt(0), because a primary clip can exist and still
                // have no items.
                if (clipboardManager.hasPrimaryClip()
                        && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    String clipText = clipboardManager.getPrimaryClip().getItemAt(0)
                            .coerceToText(V_NineGagActivity.this).toString();
                    if (!TextUtils.isEmpty(clipText)) {
                        // The window is strict. If the last change was at t=10.0 s and a status
                        // link is copied at t=10.5 s, the difference of 500 ms is not above 1000
                        // ms, so nothing is launched; the timestamp still moves to 10.5 s.
                        if (System.currentTimeMillis() - lastClipCheckTime > TimeUnit.SECONDS.toMillis(1L)
                                && isTwitterStatusUrl(clipText)) {
                            if (CommonUtils.isOnline(V_NineGagActivity.this)) {
                                if (getCurrentWebView() != null) {
                                    // The pause is undone in onActivityResult, which resumes the
                                    // current WebView when request code 1591 returns.
                                    getCurrentWebView().onPause();
                                }
                                Intent intent = new Intent(V_NineGagActivity.this, V_NINIVIDEOGETACt.class);
                                intent.putExtra("d_url", clipText);
                                intent.putExtra("d_title", getCurrentTab().title);
                                intent.putExtra("type_", "natural");
                                startActivityForResult(intent, 1591);
                            } else {
                                CommonUtils.showMessage("Internet Connection Error!", V_NineGagActivity.this, false);
                            }
                        }
                        // Updated for every non-empty clip, whether or not it matched, so any copy
                        // restarts the one-second window.
                        lastClipCheckTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * Starts an append chain. loadUrlInto, formatCertificate and prepareDownload use it to build
     * strings piece by piece.
     */
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    private void onTabCountChanged(int count) {
    }

    /**
     * Must run after setContentView. refreshTabModels does nothing here, because no tab exists yet
     * at this point in onCreate. The home icon and the reload/stop and options buttons all go to
     * this activity's onClick.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        startPageScroll = findViewById(R.id.lnwelcome);
        homeLayout = findViewById(R.id.home_url_initial_icon);
        setSupportActionBar(toolbar);
        reloadStopButton = findViewById(R.id.ic_menu_stop_refresh);
        optionsButton = findViewById(R.id.extra_options_button);
        refreshTabModels();
        homeLayout.setOnClickListener(this);
        reloadStopButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
    }

    /**
     * Shows a two-item dialog, open in new tab or copy, titled with the link text. The chosen
     * index goes to onLinkMenuItemClick together with the link. If both arguments are null, it
     * throws IllegalArgumentException.
     */
    private void showLongPressMenu(String text, String fallback) {
        String[] options = {getResources().getString(R.string.optionmenu_newtab), getResources().getString(R.string.optionmenu_copy)};
        if (fallback == null) {
            if (text == null) {
                throw new IllegalArgumentException("Bad null arguments in showLongPressMenu");
            }
        } else if (text == null) {
            text = concatStrings("Image: ", fallback);
            new AlertDialog.Builder(this)
                    .setTitle(text)
                    .setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface di, int which) {
                            V_NineGagActivity.this.onLinkMenuItemClick(fallback, di, which);
                        }
                    })
                    .show();
        }
        String finalText = text;
        new AlertDialog.Builder(this)
                .setTitle(text)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface di, int which) {
                        V_NineGagActivity.this.onLinkMenuItemClick(finalText, di, which);
                    }
                })
                .show();
    }

    /**
     * Keeps the URL and name from the download dialog. prepareDownload runs only above API level
     * 29, so on 29 and below the values are stored and nothing else happens.
     */
    private void setDownloadRequest(String url, String filename) {
        downloadUrl = url;
        downloadFileName = filename;
        if (Build.VERSION.SDK_INT > 29) {
            prepareDownload();
        }
    }

    /**
     * Every caller reaches updateDownloadButton through this wrapper, passing the same URL and
     * force flag on.
     */
    private void updateDownloadButtonFor(String url, boolean force) {
        updateDownloadButton(url, force);
    }

    /**
     * Hides the current view before moving currentTabIndex and then shows the view at the new
     * index; in the other order the new tab would be hidden instead. The URL bar and reload button
     * are refreshed from the new view. Tab listeners hear of its URL only when the index actually
     * changed.
     */
    private void selectTab(int index) {
        int lastTabIndex = currentTabIndex;
        boolean tabChanged = lastTabIndex != index;
        getCurrentWebView().setVisibility(View.GONE);
        currentTabIndex = index;
        getCurrentWebView().setVisibility(View.VISIBLE);
        urlInput.setText(getCurrentWebView().getUrl());
        setReloadVisibility(getCurrentWebView().getUrl());
        getCurrentWebView().requestFocus();
        if (tabChanged) {
            getCurrentTab().notifyUrlChanged(getCurrentWebView().getUrl());
        }
    }

    /**
     * Collects only the permissions that are not yet granted. If none are missing, the downloads
     * list opens at once. Otherwise the system is asked through permissionLauncher when it wants a
     * rationale shown, or on the very first ask. In every other case the denial is treated as
     * permanent and the user is sent to the app settings screen.
     */
    private void requestStoragePermission() {
        String[] perms = getStoragePermissions();
        List<String> toRequest = new ArrayList<>();
        boolean showRationale = false;

        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toRequest.add(perm);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    showRationale = true;
                }
            }
        }

        if (toRequest.isEmpty()) {
            openDownloadsList();
        } else if (showRationale || !prefs.getBoolean("storage_permission_asked", false)) {
            // Saved before the launch, so a later call where no rationale is wanted falls into the
            // settings branch.
            prefs.edit().putBoolean("storage_permission_asked", true).apply();
            permissionLauncher.launch(toRequest.toArray(new String[0]));
        } else {
            V_NineGagActivity activity = this;
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Permission Denied")
                    .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                    .setPositiveButton("Go to Settings", (dialog, which) -> activity.openAppSettings(dialog, which))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    /**
     * Moves focus to the page before loading and clears it from the URL bar afterwards, so the
     * keyboard and the suggestion list close.
     */
    protected void loadUrlFromInput(String url) {
        getCurrentWebView().requestFocus();
        loadUrlInto(url, getCurrentWebView());
        urlInput.clearFocus();
    }

    private void openDownloadsList() {
        startActivity(new Intent(this, V_Items_Activity.class));
    }

    /**
     * Builds a WebView with JavaScript and DOM storage on and cross-file URL access off. It
     * connects the chrome client, a CustomWebViewClient, and the long-press, download and find
     * listeners back to this activity. The shared progress bar is looked up once and captured by
     * both clients. A non-null state bundle is restored before the settings are applied; addTab
     * always passes null.
     */
    private WebView createWebView(Bundle state) {
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        WebView webView = new WebView(this);
        if (state != null) {
            webView.restoreState(state);
        }
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                findViewById(R.id.extra_view_container).setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The viewport script runs on every progress tick as well as at page start and
                // finish, so the narrow layout applies while the page is still loading.
                injectViewport(view);
                // At 100 the bar hides, isPageLoaded turns true, and the button shows refresh;
                // below 100 only the bar advances.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    isPageLoaded = true;
                    reloadStopButton.setImageResource(R.drawable.ic_menu_refresh);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                // A view with no URL yet is skipped. Otherwise an entry is saved with an empty
                // title, and the stored icon for that URL is updated as well.
                if (view != null && view.getUrl() != null) {
                    saveHistoryEntry("", view.getUrl(), icon);
                    historyStore.updateIcon("", view.getUrl(), icon, true);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getCurrentTab() != null) {
                    // An empty or null title leaves the tab title as it was, but history is still
                    // written with the URL and the current favicon.
                    if (title != null && !title.isEmpty()) {
                        getCurrentTab().setTitle(title);
                    }
                    if (view != null && view.getUrl() != null) {
                        saveHistoryEntry(title, view.getUrl(), view.getFavicon());
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The container is hidden while a page shows a custom view, such as fullscreen
                // video, and onHideCustomView shows it again.
                findViewById(R.id.extra_view_container).setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams params) {
                // Only one chooser may be pending at a time. Answering the old callback with null
                // tells that page its selection was cancelled.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }

                filePathCallback = callback;
                Intent intent = params.createIntent();

                try {
                    fileChooserUsesParams = true;
                    startActivityForResult(intent, 1);
                    return true;
                } catch (Exception exception) {
                    intent.setType("*/*");
                    try {
                        fileChooserUsesParams = false;
                        startActivityForResult(intent, 1);
                        return true;
                    } catch (Exception exception2) {
                        CommonUtils.showMessage("Can not open file chooser", V_NineGagActivity.this, false);
                        filePathCallback = null;
                        return false;
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Returning true marks every console message as handled, which keeps page logs out
                // of logcat.
                return true;
            }
        });

        webView.setWebViewClient(new CustomWebViewClient(progressBar));
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                return V_NineGagActivity.this.onWebLongClick(v);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgentString, String contentDisposition, String mimeType, long contentLength) {
                V_NineGagActivity.this.showDownloadDialog(url, userAgentString, contentDisposition, mimeType, contentLength);
            }
        });

        webView.setFindListener(new WebView.FindListener() {
            @Override
            public final void onFindResultReceived(int matchIndex, int totalMatches, boolean finalUpdate) {
                V_NineGagActivity.this.onFindResult(matchIndex, totalMatches, finalUpdate);
            }
        });

        return webView;
    }

    /**
     * API 33 and up check the media read permissions for images and video, 29 to 32 only external
     * read, and below 29 both read and write. On API 30, for example, one permission is checked.
     */
    private String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"
            };
        } else if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        } else {
            return new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
        }
    }

    /**
     * Gets the starting text from the intent: the data URI for VIEW, the shared text for
     * plain-text SEND, or the query for WEB_SEARCH. Any other intent gives an empty string, which
     * callers read as no URL.
     */
    private String getIntentUrl(Intent intent) {
        if ("android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
            return intent.getDataString();
        } else if ("android.intent.action.SEND".equals(intent.getAction())
                && "text/plain".equals(intent.getType())) {
            return intent.getStringExtra("android.intent.extra.TEXT");
        } else {
            return "android.intent.action.WEB_SEARCH".equals(intent.getAction())
                    && intent.getStringExtra("query") != null
                    ? intent.getStringExtra("query")
                    : "";
        }
    }

    /**
     * Uses urlInput's window token, so it works only once the URL field is attached to the window.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService("input_method"))
                .hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
    }

    /**
     * Needs findInput and findCountText to be assigned already; onCreate calls it after both are
     * looked up.
     */
    private void applyColors() {
        int grayBackground = Color.rgb(0xE0, 0xE0, 0xE0);
        urlInput.setTextColor(ContextCompat.getColor(this, R.color.url_text));
        findInput.setTextColor(Color.BLACK);
        findInput.setBackgroundColor(grayBackground);
        findCountText.setTextColor(Color.BLACK);
        findViewById(R.id.extra_view_container).setBackgroundColor(Color.WHITE);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgressTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.progress_bg)));
    }

    /**
     * Schedules V_UtilsForBl to run every two days on a connected network, with a first delay of
     * 25 seconds and a linear backoff that starts at 10 seconds.
     */
    private void enqueueFilterUpdate() {
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(V_UtilsForBl.class, 2L, TimeUnit.DAYS)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .setInitialDelay(25L, TimeUnit.SECONDS)
                        .build();
        // KEEP leaves any work already queued under the name ad_blok_jb in place rather than
        // replacing it.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("ad_blok_jb", ExistingPeriodicWorkPolicy.KEEP, request);

        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.getId()).observe(this, new Observer<WorkInfo>() {
            @Override
            public final void onChanged(WorkInfo obj) {
                V_NineGagActivity.this.onAdBlockWorkChanged(obj);
            }
        });
    }

    /**
     * True for file URLs and for URLs that end in about:blank or /#, so a page address ending in
     * /# is kept out of history.
     */
    private boolean isBlankUrl(String url) {
        return url.startsWith("file://") || url.endsWith("about:blank") || url.endsWith("/#");
    }

    /**
     * Builds a package: URI for this app and opens its system details screen. The dialog and
     * button arguments are there only to fit the dialog listener shape.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * One false value shows a toast and stops, so the downloads list opens only when every
     * requested permission was granted; an empty result map counts as all granted.
     */
    private void handlePermissionResult(Map results) {
        for (Boolean granted : (Collection<Boolean>) results.values()) {
            if (!granted) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        openDownloadsList();
    }

    /**
     * Walks back through the WebView history, and finishes the activity once there is nothing left
     * to go back to.
     */
    private void goBack(View v) {
        if (getCurrentWebView().canGoBack()) {
            getCurrentWebView().goBack();
        } else {
            finish();
        }
    }

    private void goForward(View v) {
        if (getCurrentWebView().canGoForward()) {
            getCurrentWebView().goForward();
        } else {
            Toast.makeText(this, "No Forward", Toast.LENGTH_SHORT).show();
        }
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onDownloadsClicked(View v) {
        requestStoragePermission();
    }

    /**
     * Must be called from an OnShowListener, because the buttons do not exist before the dialog is
     * shown. getButton returns null for a button the dialog never got, so the caller must define
     * all three; showDownloadDialog does.
     */
    public static void styleDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.DKGRAY);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.GRAY);
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * Decides between loading a URL and running a search. Blank input becomes about:blank, which
     * also shows the start page in place of the URL bar. Scheme-like inputs and single-token
     * strings that match Patterns.WEB_URL go through URLUtil.guessUrl. Anything else, such as
     * "funny cats", is put into the searchEngine template in place of %s.
     */
    private void loadUrlInto(String url, WebView webView) {
        String targetUrl = url.trim();

        if (targetUrl.isEmpty()) {
            targetUrl = "about:blank";
        }

        if (targetUrl.equalsIgnoreCase("about:blank")) {
            startPageScroll.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.VISIBLE);
            urlInput.setVisibility(View.GONE);
        } else {
            startPageScroll.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            urlInput.setVisibility(View.VISIBLE);
        }

        if (targetUrl.startsWith("about:")
                || targetUrl.startsWith("javascript:")
                || targetUrl.startsWith("file:")
                || targetUrl.startsWith("data:")
                || (targetUrl.indexOf(' ') == -1 && Patterns.WEB_URL.matcher(targetUrl).matches())) {
            // guessUrl can drop a #fragment, so the original one is appended again when the
            // guessed URL has none. For example, "host/page#top" comes back with its "#top" kept.
            int hashIndex = targetUrl.indexOf('#');
            String guessedUrl = URLUtil.guessUrl(targetUrl);
            if (hashIndex != -1 && guessedUrl.indexOf('#') == -1) {
                guessedUrl = createBuilder(guessedUrl).append(targetUrl.substring(hashIndex)).toString();
            }
            targetUrl = guessedUrl;
        } else {
            targetUrl = URLUtil.composeSearchUrl(targetUrl, searchEngine, "%s");
        }

        webView.loadUrl(targetUrl);
        hideKeyboard();
    }

    public void closeFindDialog(View v) {
        getCurrentWebView().clearMatches();
        findInput.setText("");
        getCurrentWebView().requestFocus();
        findViewById(R.id.finddialog_container).setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Any error while creating the tab is printed and swallowed. After a failure, a caller that
     * selects tabs.size() - 1 lands on the tab that was last before.
     */
    private void addTab(String initialUrl) {
        try {
            WebView webView = createWebView(null);
            configureTab(webView);
            String url = initialUrl;
            loadUrlInto(url, webView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * A new tab takes the wide-viewport mode of the current tab, and the first tab never has it.
     * Wide mode sets a fixed desktop user agent and a wide viewport; otherwise the user agent from
     * preferences is used. The view starts GONE, so onCreate or selectTab must make it visible.
     */
    private void configureTab(WebView webView) {
        boolean useWideViewport = false;
        if (!tabs.isEmpty()) {
            useWideViewport = getCurrentTab().useWideViewport;
        }

        if (useWideViewport) {
            webView.getSettings().setUserAgentString(
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) "
                            + "Chrome/80.0.3987.163 Safari/537.36");
        } else {
            webView.getSettings().setUserAgentString(userAgent);
        }

        webView.getSettings().setUseWideViewPort(useWideViewport);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);

        // After the add, the new tab is current only if currentTabIndex points at it. For the
        // first tab the index is 0, so the about:blank notice reaches it; for later tabs the
        // notice goes to the tab still on screen until selectTab runs.
        int newId = ++tabCounter;
        WebTab tab = new WebTab(webView, newId, "");
        tab.addListener(this);
        tab.useWideViewport = useWideViewport;
        tabs.add(tab);

        getCurrentTab().notifyUrlChanged("about:blank");
        webContainer.addView(webView);
        onTabCountChanged(tabs.size());
    }

    /**
     * Called from background threads. It posts the rebuild to the UI thread, so adBlockFilter is
     * only written there.
     */
    public void loadAdBlockRules() {
        runOnUiThread(() -> updateAdBlocker());
    }

    /**
     * Loads each list only while it is still null. Until tags is loaded, matchesFilterPattern
     * returns false for every URL.
     */
    public void loadFilterLists() {
        if (V_MyApplication.items == null) {
            CommonUtils.loadItems();
        }
        if (V_MyApplication.tags == null) {
            CommonUtils.loadTags();
        }
    }

    /**
     * Skipped for wide-viewport tabs. The check reads the current tab's mode, not the mode of the
     * tab that owns webView. Any exception from the call is printed and ignored.
     */
    public void injectViewport(WebView webView) {
        try {
            if (!getCurrentTab().useWideViewport) {
                webView.evaluateJavascript(
                        "javascript:document.querySelector('meta[name=viewport]').content='width=device-width, initial-scale=1.0, maximum-scale=3.0, user-scalable=1';",
                        null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean isTwitterStatusUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (!str.startsWith("http") && !str.startsWith("https")) {
            return false;
        } else {
            try {
                Pattern pattern = Pattern.compile(
                        "https?://(?:www\\.|m\\.|mobile\\.)?twitter\\.com/(?:i/web|(?<userid>[^/]+))/status/(?<id>\\d+)",
                        Pattern.CASE_INSENSITIVE);
                return pattern.matcher(str).find();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Tries each entry of V_MyApplication.tags as a case-insensitive regex and returns on the
     * first match. Empty, non-http or not-yet-loaded input gives false. Each pattern is compiled
     * again on every call.
     */
    public boolean matchesFilterPattern(String str) {
        if (!TextUtils.isEmpty(str) && (str.startsWith("http") || str.startsWith("https"))
                && V_MyApplication.tags != null) {
            int i = 0;
            while (true) {
                String[] strArr = V_MyApplication.tags;
                if (i >= strArr.length) {
                    break;
                } else if (Pattern.compile(strArr[i], Pattern.CASE_INSENSITIVE).matcher(str).find()) {
                    return true;
                } else {
                    i++;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result that carries an app_language extra switches the resource locale and layout
        // direction; recreate then rebuilds the activity so the new strings and direction apply.
        if (requestCode == 4957) {
            if (resultCode == RESULT_OK && intent != null) {
                String language = intent.getStringExtra("app_language");
                if (language != null) {
                    Locale locale = new Locale(language);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Configuration conf = getResources().getConfiguration();
                    conf.setLayoutDirection(locale);
                    conf.locale = locale;
                    getResources().updateConfiguration(conf, dm);

                    recreate();
                }
            }
        } else if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }

            if (fileChooserUsesParams) {
                filePathCallback.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
                return;
            }

            fileChooserUsesParams = true;
        } else if (requestCode == 7941) {
            // Each flag reloads only its own setting. A new ad-block state rebuilds the filter. A
            // new user agent is applied to every tab and reloads those not on about:blank. A new
            // search engine applies from the next search onward.
            if (resultCode == RESULT_OK) {
                boolean isAdBlockChanged = intent.getBooleanExtra("is_ab_changed", false);
                boolean isUserAgentChanged = intent.getBooleanExtra("is_ua_changed", false);
                boolean isSearchEngineChanged = intent.getBooleanExtra("is_se_changed", false);

                if (isAdBlockChanged) {
                    adBlockEnabled = prefs.getBoolean("advert_block_app", true);
                    updateAdBlocker();
                }

                if (isUserAgentChanged) {
                    String selectedAgent = prefs.getString("user_ag_set", "ua1");
                    String mappedAgent = CommonUtils.getUserAgent(selectedAgent);

                    // Comparing first avoids reloading every tab when the chosen agent maps to the
                    // one already in use.
                    if (!userAgent.equals(mappedAgent)) {
                        userAgent = mappedAgent;
                        for (int i = 0; i < tabs.size(); i++) {
                            tabs.get(i).webView.getSettings().setUserAgentString(userAgent);
                            if (!tabs.get(i).webView.getUrl().equals("about:blank")) {
                                tabs.get(i).webView.reload();
                            }
                        }
                    }
                }

                if (isSearchEngineChanged) {
                    String selectedEngine = prefs.getString("def_search_eng", "se_one");
                    searchEngine = CommonUtils.getSearchUrl(selectedEngine);
                }

                String language = intent.getStringExtra("app_language");
                if (language != null) {
                    Locale locale = new Locale(language);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    Configuration conf = getResources().getConfiguration();
                    conf.setLayoutDirection(locale);
                    conf.locale = locale;
                    getResources().updateConfiguration(conf, dm);

                    recreate();
                }
            }
        } else if (requestCode == 6941 || requestCode == 5941) {
            // The result carries either open_url, loaded in the current tab, or new_open_url,
            // opened in a new tab that is then selected; open_url wins when both are set.
            if (resultCode == RESULT_OK) {
                final String openUrl = intent.getStringExtra("open_url");
                final String openInNewTab = intent.getStringExtra("new_open_url");
                if (openUrl != null && !openUrl.isEmpty()) {
                    loadUrlFromInput(openUrl);
                } else if (openInNewTab != null && !openInNewTab.isEmpty()) {
                    addTab(openInNewTab);
                    selectTab(tabs.size() - 1);
                }
            }
        } else if (requestCode == 1591) {
            // Pairs with the onPause calls made before launching with code 1591, from the
            // clipboard listener or from DownloadClickListener.
            if (getCurrentWebView() != null) {
                getCurrentWebView().onResume();
            }
        }
    }

    /**
     * A null filter makes shouldInterceptRequest let every request through. The filter is built
     * from the app_adblocklist folder in external files.
     */
    public void updateAdBlocker() {
        if (adBlockEnabled) {
            adBlockFilter = new AdBlocker(getExternalFilesDir("app_adblocklist"));
        } else {
            adBlockFilter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action ends the activity instead of walking WebView history; only the
        // on-screen back arrow does that, through goBack.
        super.onBackPressed();
        ScreenTracker.track(this, "V_NineGagActivity");
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The home icon opens an empty URL bar with the keyboard shown. The reload/stop button
        // reloads a finished page and stops one that is still loading.
        if (viewId != R.id.home_url_initial_icon) {
            if (viewId == R.id.ic_menu_stop_refresh) {
                if (isPageLoaded) {
                    getCurrentWebView().reload();
                } else {
                    getCurrentWebView().stopLoading();
                }
            }
        } else {
            urlInput.setVisibility(View.VISIBLE);
            startPageScroll.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            urlInput.requestFocus();

            try {
                InputMethodManager imManager = (InputMethodManager) getSystemService("input_method");
                if (imManager != null) {
                    imManager.showSoftInput(urlInput, InputMethodManager.SHOW_IMPLICIT);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            urlInput.setText("");
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);

        setContentView(R.layout.activity_v_browser_with_urlbar_fix);

        // Registered during onCreate, as activity result launchers must be registered before the
        // activity is started.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> handlePermissionResult(result));

        backButton = findViewById(R.id.imgBack);
        goBackButton = findViewById(R.id.ic_url_bar_options_backward);
        goForwardButton = findViewById(R.id.ic_url_bar_options_forward);
        closeButton = findViewById(R.id.ic_url_bar_options_close);
        downloadsButton = findViewById(R.id.ic_url_bar_options_downloads);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            currentTabIndex = 0;
            historyStore = HistoryStore.getInstance(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(V_MyApplication.getInstance());

        downloadFab = findViewById(R.id.action_download);
        // Starts as disabled (tag "2"), so a tap shows the info dialog until some page passes
        // updateDownloadButton.
        downloadFab.setTag("2");
        downloadAdvertAllow = prefs.getInt("download_advert_allow", 0);
        nativeAdvertTime = prefs.getInt("native_advert_time", 55);
        socialAdvertAllow = prefs.getInt("social_advert_allow", 0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            receivedUrl = extras.getString("received_url");
            receivedData = extras.getString("received_data");
        }

        String selectedSearchEngine = prefs.getString("def_search_eng", "se_one");
        searchEngine = CommonUtils.getSearchUrl(selectedSearchEngine);
        String selectedUserAgent = prefs.getString("user_ag_set", "ua1");
        userAgent = CommonUtils.getUserAgent(selectedUserAgent);

        clipboardManager = (ClipboardManager) getApplication().getSystemService("clipboard");
        initViews();

        webContainer = findViewById(R.id.webview_frame);
        urlInput = findViewById(R.id.url_field);
        urlInput.setSelected(false);

        // Text from a VIEW, SEND or search intent becomes the first tab's URL, and about:blank is
        // used when there is none.
        String initialText = getIntentUrl(getIntent());
        if (initialText.isEmpty()) {
            initialText = "about:blank";
        }

        urlInput.setText(initialText);
        setReloadVisibility(initialText);
        urlInput.setAdapter(new SearchSuggestionAdapter(this, new SearchSuggestionAdapter.SuggestionListener() {
            @Override
            public final void onSuggestionSelected(String suggestion) {
                V_NineGagActivity.this.onSuggestionPicked(suggestion);
            }
        }));
        urlInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView parent, View view, int position, long id) {
                V_NineGagActivity.this.onSuggestionClick(parent, view, position, id);
            }
        });
        urlInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                return V_NineGagActivity.this.onUrlKey(v, keyCode, event);
            }
        });

        findInput = findViewById(R.id.FindDialogSearch);
        findInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Searches on every keystroke; match counts come back through onFindResult.
                V_NineGagActivity.this.getCurrentWebView().findAllAsync(charSequence.toString());
            }
        });
        findCountText = findViewById(R.id.FindDialogCount);
        findViewById(R.id.FindDialogNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                V_NineGagActivity.this.findNext(v);
            }
        });
        findViewById(R.id.FindDialogPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                V_NineGagActivity.this.findPrevious(v);
            }
        });
        findViewById(R.id.FindDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                V_NineGagActivity.this.closeFindDialog(v);
            }
        });

        // Read before the filter threads start, so updateAdBlocker sees the saved preference.
        adBlockEnabled = prefs.getBoolean("advert_block_app", true);
        addTab(urlInput.getText().toString());
        // configureTab leaves new views GONE, so the first one is shown here.
        getCurrentWebView().setVisibility(View.VISIBLE);
        getCurrentWebView().requestFocus();
        applyColors();

        resourceListeners.add(this);
        pageListeners.add(this);
        downloadFab.setOnClickListener(new DownloadClickListener());
        enqueueFilterUpdate();

        // Both loads run off the main thread. loadAdBlockRules posts updateAdBlocker back to the
        // UI thread, so adBlockFilter stays null, and nothing is filtered, until that post runs.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                V_NineGagActivity.this.loadAdBlockRules();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                V_NineGagActivity.this.loadFilterLists();
            }
        }).start();

        try {
            FirebaseMessaging.getInstance().subscribeToTopic("vdownload-app");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Runs after the first tab exists, because loadUrlFromInput loads into the current
        // WebView.
        loadHomePage();

        goBackButton.setOnClickListener(v -> goBack(v));
        goForwardButton.setOnClickListener(v -> goForward(v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        downloadsButton.setOnClickListener(v -> onDownloadsClicked(v));

        V_MyApplication.analytics.logEvent("V_NineGagActivity_onCreate", new Bundle());
    }

    public void loadHomePage() {
        loadUrlFromInput("https://9gag.com/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from both listener lists, so the lists do not keep it after
        // destroy.
        if (resourceListeners != null) {
            resourceListeners.remove(this);
        }
        if (pageListeners != null) {
            pageListeners.remove(this);
        }
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onDestroy", new Bundle());
    }

    public void onDownloadConfirmed(String url, String filename, DialogInterface dialog, int which) {
        setDownloadRequest(url, filename);
    }

    /**
     * matchIndex is zero-based, so the first of 5 matches shows as "1 / 5"; zero matches shows Not
     * found.
     */
    public void onFindResult(int matchIndex, int totalMatches, boolean finalUpdate) {
        if (totalMatches == 0) {
            findCountText.setText("Not found");
        } else {
            findCountText.setText(
                    String.format(Locale.getDefault(), "%d / %d", matchIndex + 1, totalMatches));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String intentUrl = getIntentUrl(intent);
        // Each intent that carries a URL opens a new tab and selects it, leaving the open tabs as
        // they are.
        if (!intentUrl.isEmpty()) {
            addTab(intentUrl);
            selectTab(tabs.size() - 1);
        }
    }

    /**
     * Fills the bar and moves the cursor to the end without loading, so the user can go on editing
     * the suggestion.
     */
    public void onSuggestionPicked(String suggestion) {
        urlInput.setText(suggestion);
        setReloadVisibility(suggestion);
        urlInput.setSelection(suggestion.length());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clipboardListening flag pairs this removal with the add in onResume, so the listener
        // is never registered twice.
        if (clipboardListening && clipboardManager != null && clipChangeListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
            clipboardListening = false;
        }
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onPause", new Bundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void findNext(View view) {
        hideKeyboard();
        // true searches forward; findPrevious passes false to go backward through the same
        // matches.
        getCurrentWebView().findNext(true);
    }

    public void findPrevious(View view) {
        hideKeyboard();
        getCurrentWebView().findNext(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!clipboardListening) {
            // The manager is looked up again only if onCreate did not set it.
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getApplication()
                        .getSystemService("clipboard");
            }
            clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
            clipboardListening = true;
        }
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_NineGagActivity_onStop", new Bundle());
    }

    /**
     * Opens the URL with ACTION_VIEW. If no installed app takes it, startActivity throws and a
     * dialog suggests downloading instead.
     */
    public void openWithExternalApp(String url, DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception exception) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dialog_open_with))
                    .setMessage("Can not open files of this type. Try downloading instead.")
                    .setPositiveButton(getResources().getString(R.string.dialog_ok), (dialogInterface, button) -> dialogInterface.dismiss())
                    .show();
        }
    }

    /**
     * Adds one line for each part that is present: issued to, issued by, start date and expiry
     * date. A null certificate gives null. Dates print as an ISO date, 24-hour time and numeric
     * zone offset.
     */
    public String formatCertificate(SslCertificate certificate) {
        if (certificate == null) {
            return null;
        }

        SslCertificate.DName name = certificate.getIssuedTo();

        String result = "";
        if (name != null) {
            result = concatBuilder(result, "Issued to: ").append(name.getDName()).append("\n").toString();
        }

        name = certificate.getIssuedBy();

        if (name != null) {
            result = concatBuilder(result, "Issued by: ").append(name.getDName()).append("\n").toString();
        }

        Date issuedDate = certificate.getValidNotBeforeDate();

        if (issuedDate != null) {
            result = createBuilder(result)
                    .append(String.format("Issued on: %tF %tT %tz\n", issuedDate, issuedDate, issuedDate))
                    .toString();
        }

        issuedDate = certificate.getValidNotAfterDate();

        if (issuedDate == null) {
            return result;
        }

        result = createBuilder(result)
                .append(String.format("Expires on: %tF %tT %tz\n", issuedDate, issuedDate, issuedDate))
                .toString();
        return result;
    }

    /**
     * Hides the button only for about:blank, in any case, because there is nothing to reload or
     * stop there.
     */
    public void setReloadVisibility(String str) {
        if (str.equalsIgnoreCase("about:blank")) {
            reloadStopButton.setVisibility(View.GONE);
        } else {
            reloadStopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles taps on the download button. Tag "2" means downloads are off for the current page
     * and shows the info dialog. Any other tag launches the video getter if CommonUtils.isOnline
     * returns true, and shows an error message otherwise.
     */
    public class DownloadClickListener implements View.OnClickListener {
        public DownloadClickListener() {
        }

        /**
         * Pauses the current page and sends currentUrl, the tab title and type "natural" to
         * V_NINIVIDEOGETACt with request code 1591, whose result resumes the page.
         */
        public void launchVideoGetter(String title) {
            if (getCurrentWebView() != null) {
                getCurrentWebView().onPause();
            }
            Intent intent = new Intent(V_NineGagActivity.this, V_NINIVIDEOGETACt.class);
            intent.putExtra("d_url", currentUrl);
            intent.putExtra("d_title", title);
            intent.putExtra("type_", "natural");
            startActivityForResult(intent, 1591);
        }

        /**
         * Called from a click handler already on the UI thread, where runOnUiThread runs the
         * action at once.
         */
        public void launchVideoGetterOnUi(String title) {
            runOnUiThread(() -> launchVideoGetter(title));
        }

        @Override
        public void onClick(View v) {
            if (downloadFab.getTag().toString().equalsIgnoreCase("2")) {
                showInfoDialog();
                return;
            }

            String title = getCurrentTab().title;

            if (CommonUtils.isOnline(V_NineGagActivity.this)) {
                V_MyApplication.getInstance();
                launchVideoGetterOnUi(title);
            } else {
                CommonUtils.showMessage(
                        "Internet Connection Error!",
                        V_NineGagActivity.this,
                        false);
            }
        }
    }

    /**
     * The transparent window background lets the dialog layout draw its own shape; a touch outside
     * or the close button dismisses it.
     */
    public void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.btn_close_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing without a URL. A missing file name becomes "File-" followed by the current time
     * in milliseconds.
     */
    public void prepareDownload() {
        String url = downloadUrl;
        if (url != null && !url.isEmpty()) {
            String filename = downloadFileName;
            if (filename == null || filename.isEmpty()) {
                downloadFileName = createBuilder("File-").append(System.currentTimeMillis()).toString();
            }
            downloadPending = false;
            downloadPending = true;
        }
    }

    /**
     * Acts once per setting of V_MyApplication.adBlockWorkPending. The flag is cleared before the
     * reload thread starts, so later WorkInfo updates for the same run do not reload again.
     */
    public void onAdBlockWorkChanged(WorkInfo workInfo) {
        if (V_MyApplication.adBlockWorkPending) {
            V_MyApplication.adBlockWorkPending = false;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    V_NineGagActivity.this.onFilterWorkDone();
                }
            }).start();
        }
    }

    public void onFilterWorkDone() {
        loadAdBlockRules();
    }

    /**
     * Blank URLs are skipped. The store write runs on its own thread to keep it off the UI thread.
     */
    public void saveHistoryEntry(String title, String url, Bitmap icon) {
        if (!isBlankUrl(url)) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    V_NineGagActivity.this.addHistoryEntry(title, url, icon);
                }
            }).start();
        }
    }

    public void addHistoryEntry(String title, String url, Bitmap icon) {
        historyStore.addEntry(title, url, icon);
    }

    /**
     * Picks the link under a long press. Unknown, email and image-link hits read the link from the
     * data bundle of a Message passed to requestFocusNodeHref: first its url key, then its src
     * key, which wins when it is not empty. Image and plain link hits use getExtra directly.
     * Returning true after a menu is shown consumes the long press.
     */
    public boolean onWebLongClick(View view) {
        WebView webView = (WebView) view;
        WebView.HitTestResult result = webView.getHitTestResult();
        int type = result.getType();
        String text;
        String url;
        if (type == WebView.HitTestResult.UNKNOWN_TYPE
                || type == WebView.HitTestResult.EMAIL_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            Message message = new Handler().obtainMessage();
            webView.requestFocusNodeHref(message);
            url = message.getData().getString("url");
            if ("".equals(url)) {
                text = null;
            } else {
                text = url;
            }

            url = message.getData().getString("src");
            if (!"".equals(url)) {
                text = url;
            }

            if (text != null || text != null) {
                showLongPressMenu(text, text);
                return true;
            }
            return false;
        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
            url = result.getExtra();
            showLongPressMenu(url, url);
            return true;
        } else {
            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                url = result.getExtra();
                showLongPressMenu(url, url);
                return true;
            }

            return false;
        }
    }

    /**
     * Guesses the file name from the URL, Content-Disposition and MIME type. The size is shown in
     * megabytes with two decimals, so 5,242,880 bytes shows as 5.00 MB. The buttons are Download,
     * Open with, and Cancel.
     */
    public void showDownloadDialog(String url, String userAgentString, String contentDisposition, String mimeType, long contentLength) {
        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.dialog_download));
        builder.setMessage(String.format(Locale.getDefault(), "Filename: %s\nSize: %.2f MB", filename.trim(), contentLength / 1024.0 / 1024.0));
        builder.setPositiveButton(getResources().getString(R.string.dialog_download), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                V_NineGagActivity.this.onDownloadConfirmed(url, filename, dialog, which);
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.dialog_open_with), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                V_NineGagActivity.this.openWithExternalApp(url, dialog, which);
            }
        });
        builder.setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());

        final AlertDialog dialog = builder.create();
        // The listener styles the buttons, which exist only once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                V_NineGagActivity.styleDialogButtons(dialog, dialogInterface);
            }
        });
        dialog.show();
    }

    /**
     * Only an Enter key-down loads the page. Other keys return false, so the field handles them as
     * normal typing.
     */
    public boolean onUrlKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        loadUrlInto(urlInput.getText().toString(), getCurrentWebView());
        getCurrentWebView().requestFocus();
        urlInput.clearFocus();
        return true;
    }

    /**
     * Reads the field text, which AutoCompleteTextView has already replaced with the chosen
     * suggestion before it calls this listener.
     */
    public void onSuggestionClick(AdapterView parent, View view, int position, long id) {
        getCurrentWebView().requestFocus();
        loadUrlInto(urlInput.getText().toString(), getCurrentWebView());
        urlInput.clearFocus();
    }

    @Override
    public void onResourceLoaded(WebView webView, String str) {
        String pageUrl = webView.getUrl();
        if (pageUrl != null) {
            String extension;
            String mimeTypes;
            // On tumblr.com pages the whole map is cleared first, so only this page's newest video
            // stays listed across all pages.
            if (pageUrl.contains("tumblr.com")) {
                extension = MimeTypeMap.getFileExtensionFromUrl(str);
                mimeTypes = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
                if (!extension.equals("ts") && mimeTypes != null && mimeTypes.startsWith("video")) {
                    CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> copyOnWriteArrayList =
                            new CopyOnWriteArrayList<>();
                    WATCH__store_model_video_link.listVideos videos = new WATCH__store_model_video_link.listVideos();
                    videos.setN_link_url(str);
                    videos.setN_link_extension(extension);
                    videos.setN_link_title(webView.getTitle());
                    videos.setN_link_format("...");
                    videos.setIs_local_video(true);
                    copyOnWriteArrayList.add(videos);
                    if (copyOnWriteArrayList.size() > 0) {
                        linksByUrl.clear();
                        addVideoLinks(webView.getUrl(), copyOnWriteArrayList);
                    }
                }
            }

            // Pages whose URL contains any of the four Base64-encoded host strings, facebook.com
            // or vimeo.com are skipped here. Every other page has its video resources added under
            // its URL with the page title.
            if (!pageUrl.contains(new String(Base64.decode("eHZpZGVvcy5jb20=", 0)))
                    && !pageUrl.contains(new String(Base64.decode("eG54eC5jb20=", 0)))
                    && !pageUrl.contains(new String(Base64.decode("cG9ybmh1Yi5jb20=", 0)))
                    && !pageUrl.contains(new String(Base64.decode("eW91cG9ybi5jb20=", 0)))
                    && !pageUrl.contains("facebook.com") && !pageUrl.contains("vimeo.com")) {
                extension = MimeTypeMap.getFileExtensionFromUrl(str);
                mimeTypes = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
                if (!extension.equals("ts") && mimeTypes != null && mimeTypes.startsWith("video")) {
                    CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> copyOnWriteArrayList =
                            new CopyOnWriteArrayList<>();
                    WATCH__store_model_video_link.listVideos videos = new WATCH__store_model_video_link.listVideos();
                    videos.setN_link_url(str);
                    videos.setN_link_extension(extension);
                    videos.setN_link_title(webView.getTitle());
                    videos.setN_link_format("...");
                    videos.setIs_local_video(true);
                    copyOnWriteArrayList.add(videos);
                    if (copyOnWriteArrayList.size() > 0) {
                        addVideoLinks(webView.getUrl(), copyOnWriteArrayList);
                    }
                }
            }

            // Resources served from fbcdn.net are added under the page URL, titled with a file
            // name guessed from the resource URL. The same encoded host strings and facebook.com
            // exclude a resource URL from this check.
            if (str.contains("fbcdn.net")
                    && !str.contains(new String(Base64.decode("eHZpZGVvcy5jb20=", 0)))
                    && !str.contains(new String(Base64.decode("eG54eC5jb20=", 0)))
                    && !str.contains(new String(Base64.decode("cG9ybmh1Yi5jb20=", 0)))
                    && !str.contains(new String(Base64.decode("eW91cG9ybi5jb20=", 0)))
                    && !str.contains("facebook.com")) {
                extension = MimeTypeMap.getFileExtensionFromUrl(str);
                mimeTypes = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
                if (!extension.equals("ts") && mimeTypes != null && mimeTypes.startsWith("video")) {
                    String guessedFileName = URLUtil.guessFileName(str, null, null);

                    CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> copyOnWriteArrayList =
                            new CopyOnWriteArrayList<>();
                    WATCH__store_model_video_link.listVideos videos = new WATCH__store_model_video_link.listVideos();

                    videos.setN_link_url(str);
                    videos.setN_link_extension(extension);
                    videos.setN_link_title(guessedFileName);
                    videos.setN_link_format("...");
                    videos.setIs_local_video(true);

                    copyOnWriteArrayList.add(videos);

                    if (copyOnWriteArrayList.size() <= 0) {
                        return;
                    }

                    if (str.contains("fbcdn.net")) {
                        addVideoLinks(webView.getUrl(), copyOnWriteArrayList);
                    } else {
                        addVideoLinks(webView.getUrl(), copyOnWriteArrayList);
                    }
                }
            }
        }
    }

    /**
     * Pages other than facebook or instagram keep the links already stored for that exact URL and
     * only append new URLs. For example, stored [a, b] plus new [b, c] becomes [a, b, c]. Facebook
     * and instagram pages replace their list each time. Either way the download button is checked
     * with force on, which skips the tag-pattern test.
     */
    public void addVideoLinks(String pageUrl, CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> newLinks) {
        if (!pageUrl.contains("facebook") && !pageUrl.contains("instagram")) {
            CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> existingLinks =
                    linksByUrl.get(pageUrl);
            CopyOnWriteArrayList<WATCH__store_model_video_link.listVideos> uniqueLinks =
                    new CopyOnWriteArrayList<>();

            if (existingLinks != null) {
                for (WATCH__store_model_video_link.listVideos newLink : newLinks) {
                    boolean isDuplicate = false;
                    for (WATCH__store_model_video_link.listVideos existingLink : existingLinks) {
                        if (newLink.getN_link_url().equals(existingLink.getN_link_url())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (!isDuplicate) {
                        uniqueLinks.add(newLink);
                    }
                }

                // Appends to the stored list itself, so the same object is put back under pageUrl
                // and anyone holding it sees the new links.
                existingLinks.addAll(uniqueLinks);
                newLinks = existingLinks;
            }

            linksByUrl.put(pageUrl, newLinks);
            updateDownloadButtonFor(pageUrl, true);
        } else {
            linksByUrl.put(pageUrl, newLinks);
            updateDownloadButtonFor(pageUrl, true);
        }
    }

    /**
     * Runs when forced, on the first URL, or when the URL differs from the last one, so repeated
     * page-state calls for the same page do nothing. Excluded URLs or sites hide the button.
     * Unsupported URLs, and unforced URLs that match no tag pattern, show it disabled with tag
     * "2". All others enable it with tag "1" and a shake animation.
     */
    public void updateDownloadButton(String url, boolean force) {
        if (force || lastLoadedUrl.isEmpty() || !lastLoadedUrl.equals(url)) {
            downloadFab.setVisibility(View.VISIBLE);
            fabShown = true;
            // Both values are set before the checks below, so even a page with the button disabled
            // becomes the page DownloadClickListener would send.
            lastLoadedUrl = url;
            currentUrl = url;
            if (!CommonUtils.isExcludedUrl(url) && !CommonUtils.isExcludedSite(url)) {
                if (CommonUtils.isUnsupportedUrl(url)) {
                    downloadFab.setVisibility(View.VISIBLE);
                    downloadFab.setTag("2");
                    downloadFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_disabled));
                    getCurrentTab().setDownloadEnabled(false);
                } else if (!matchesFilterPattern(url) && !force) {
                    downloadFab.setVisibility(View.VISIBLE);
                    downloadFab.setTag("2");
                    downloadFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_disabled));
                    getCurrentTab().setDownloadEnabled(false);
                } else {
                    downloadFab.setVisibility(View.VISIBLE);
                    downloadFab.setTag("1");
                    downloadFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_enabled));
                    getCurrentTab().setDownloadEnabled(true);
                    downloadFab.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }
            } else {
                downloadFab.setTag("2");
                downloadFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_disabled));
                fabShown = false;
                getCurrentTab().setDownloadEnabled(false);
                downloadFab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabUrlChanged(String str, String newTitle) {
        // Posted to the UI thread because showUrlState changes views.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                showUrlState(str);
            }
        });
    }

    @Override
    public void onPageStateChanged(String windowTitle, int tabId, boolean isFavorite, String url) {
        if (tabId != getCurrentTab().tabId) {
            return;
        }
        if (url != null && !url.equals("")
                && (url.startsWith("http") || url.startsWith("https"))) {
            updateDownloadButtonFor(url, false);
        }
    }

    /**
     * about:blank shows the start page and hides the URL bar and button. An http(s) URL shows the
     * page views and rechecks the button, using the tab's downloadEnabled flag as force. Other
     * schemes leave the views as they are.
     */
    public void showUrlState(String str) {
        if (str.equals("about:blank")) {
            startPageScroll.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.VISIBLE);
            urlInput.setVisibility(View.GONE);
            downloadFab.setVisibility(View.GONE);
        } else if (str.startsWith("http") || str.startsWith("https")) {
            startPageScroll.setVisibility(View.GONE);
            homeLayout.setVisibility(View.GONE);
            urlInput.setVisibility(View.VISIBLE);
            downloadFab.setVisibility(View.VISIBLE);
            updateDownloadButtonFor(str, getCurrentTab().downloadEnabled);
        }
    }

    /**
     * An index past the end falls back to the first tab; with no tabs at all, tabs.get(0) throws
     * IndexOutOfBoundsException.
     */
    public WebTab getCurrentTab() {
        if (tabs.size() > currentTabIndex) {
            return tabs.get(currentTabIndex);
        }
        return tabs.get(0);
    }

    public WebView getCurrentWebView() {
        return getCurrentTab().webView;
    }

    /**
     * Item 0 opens the link in a new tab and selects it; item 1 copies it to the clipboard with
     * the label URL.
     */
    public void onLinkMenuItemClick(String str, DialogInterface dialogInterface, int i) {
        if (i == 0) {
            addTab(str);
            selectTab(tabs.size() - 1);
        } else if (i == 1) {
            ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("URL", str));
        }
    }

    /**
     * An empty page title is stored as about:blank, and the tab's favicon is carried along.
     */
    public void refreshTabModels() {
        if (tabs != null && tabs.size() > 0) {
            tabModels.clear();
            for (int i = 0; i < tabs.size(); i++) {
                tabModels.add(new V_store_model_tab((tabs.get(i).webView.getTitle().isEmpty() ? "about:blank" : tabs.get(i).webView.getTitle()), tabs.get(i).webView.getFavicon()));
            }
        }
    }

    /**
     * One instance per WebView, holding that view's page title, its last main-frame URL, and the
     * six SSL error messages loaded in the constructor.
     */
    public class CustomWebViewClient extends WebViewClient {
        private String pageTitle;
        public final ProgressBar progressBar;
        public final String[] errorMessages;
        private String pendingUrl = "";
        /**
         * Holds zero bytes, so every blocked response that shares it gets an empty body.
         */
        public final InputStream emptyStream = new ByteArrayInputStream(new byte[0]);
        /**
         * The last main-frame URL seen, passed to AdBlocker.shouldBlock as the page context for
         * every later subresource request.
         */
        public String requestUrl = "";

        /**
         * Reads the user name and password from the name_box and password_box fields of the
         * dialog_auth_request layout and sends them to the server.
         */
        public void proceedWithCredentials(HttpAuthHandler handler, DialogInterface dialog, int which) {
            Dialog dialogObj = (Dialog) dialog;
            handler.proceed(
                    ((EditText) dialogObj.findViewById(R.id.name_box)).getText().toString(),
                    ((EditText) dialogObj.findViewById(R.id.password_box)).getText().toString());
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
            super.doUpdateVisitedHistory(webView, str, z);
            lastVisitedUrl = str;
            onPageStateChanged(pageTitle, getCurrentTab().tabId, true, str);
            urlInput.setText(str);
            setReloadVisibility(str);
            urlInput.setSelection(0);
            webView.requestFocus();
        }

        @Override
        public void onLoadResource(WebView webView, String str) {
            super.onLoadResource(webView, str);
            // Sends each resource URL to every registered listener; while the activity is alive
            // that includes itself, which runs the video checks in onResourceLoaded.
            for (ResourceLoadListener resourceListener : V_NineGagActivity.this.resourceListeners) {
                resourceListener.onResourceLoaded(webView, str);
            }
        }

        @Override
        public void onPageFinished(final WebView webView, String str) {
            // Uses the URL as the title when the page has none, so listeners always get a
            // non-empty title.
            pageTitle = webView.getTitle();
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = str;
            }
            currentWebView = webView;

            for (PageStateListener listener : pageListeners) {
                listener.onPageStateChanged(pageTitle, getCurrentTab().tabId, false, str);
            }

            // Takes focus back to the page only when the URL bar is untouched (no selection and
            // the text equals the page URL), so it does not take focus from someone typing.
            if (webView == getCurrentWebView()
                    && urlInput.getSelectionStart() == 0
                    && urlInput.getSelectionEnd() == 0
                    && urlInput.getText().toString().equals(webView.getUrl())) {
                webView.requestFocus();
            }

            injectViewport(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap favicon) {
            // lastVisitedUrl is set to str before the comparison, so listeners hear of the start
            // whenever the view already has a title.
            lastVisitedUrl = str;
            pageTitle = webView.getTitle();
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = str;
            } else if (str.equals(lastVisitedUrl)) {
                for (PageStateListener listener : pageListeners) {
                    listener.onPageStateChanged(pageTitle, getCurrentTab().tabId, false, str);
                }
            }

            // Resets the loading state so the button shows stop and the bar starts from zero for
            // the new page.
            isPageLoaded = false;
            reloadStopButton.setImageResource(R.drawable.ic_menu_stop);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);

            // Only the current tab writes to the shared URL bar; background tabs load without
            // changing it.
            if (webView == getCurrentWebView()) {

                urlInput.setText(str);
                setReloadVisibility(str);
                urlInput.setSelection(0);
                webView.requestFocus();
            }

            injectViewport(webView);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, final HttpAuthHandler handler, String str, String str3) {
            new AlertDialog.Builder(V_NineGagActivity.this)
                    .setTitle(str)
                    .setView(R.layout.dialog_auth_request)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            CustomWebViewClient.this.proceedWithCredentials(handler, dialog, which);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    })
                    .show();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            try {
                if (!isFinishing()) {
                    int errorCode = error.getPrimaryError();
                    if (errorCode >= 0 && errorCode < errorMessages.length) {
                        new AlertDialog.Builder(V_NineGagActivity.this)
                                .setTitle("Insecure connection")
                                .setMessage(
                                        String.format(
                                                "Error: %s\nURL: %s\n\nCertificate:\n%s",
                                                errorMessages[errorCode],
                                                error.getUrl(),
                                                formatCertificate(error.getCertificate())))
                                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        handler.proceed();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        handler.cancel();
                                    }
                                })
                                .show();
                        return;
                    }

                    new AlertDialog.Builder(V_NineGagActivity.this)
                            .setTitle("Insecure connection")
                            .setMessage(
                                    String.format(
                                            "Error: %s\nURL: %s\n\nCertificate:\n%s",
                                            "Unknown error " + errorCode,
                                            error.getUrl(),
                                            formatCertificate(error.getCertificate())))
                            .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    handler.proceed();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (adBlockFilter != null) {
                if (request.isForMainFrame()) {
                    requestUrl = request.getUrl().toString();
                }

                if (adBlockFilter.shouldBlock(request.getUrl(), requestUrl)) {
                    return new WebResourceResponse("text/plain", "UTF-8", emptyStream);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        // Loads the browser fallback URL of intent:// links inside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // The value runs from just after the key to the next semicolon. For
            // "…;S.browser_fallback_url=ENC;end" the decoded ENC is loaded. A missing key, no
            // closing semicolon or an empty value falls through to false, and WebView then handles
            // the URL itself.
            if (str.startsWith("intent://")) {
                String str3 = ";S.browser_fallback_url=";
                int i = str.indexOf(str3);
                if (i != -1) {
                    i += str3.length();
                    int i2 = str.indexOf(';', i);
                    if (!(i2 == -1 || i2 == i)) {
                        webView.loadUrl(Uri.decode(str.substring(i, i2)));
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The six messages keep this fixed order, because onReceivedSslError indexes the array
         * with SslError.getPrimaryError.
         */
        public CustomWebViewClient(ProgressBar s) {
            progressBar = s;
            errorMessages = new String[]{
                    getResources().getString(R.string.ssl_error_revoked),
                    getResources().getString(R.string.ssl_error_expired),
                    getResources().getString(R.string.ssl_error_hostmismatch),
                    getResources().getString(R.string.ssl_error_notyetvalid),
                    getResources().getString(R.string.ssl_error_date_invalid),
                    getResources().getString(R.string.ssl_error_untrusted)
            };
        }
    }

    /**
     * Bundles one WebView with its id, title, wide-viewport mode and download-enabled flag, plus
     * the listeners that notifyUrlChanged informs.
     */
    public static class WebTab {
        public boolean useWideViewport;
        private boolean downloadEnabled;
        private List<TabUrlListener> listeners = new ArrayList<>();
        public WebView webView;
        public int tabId;
        private String title;

        /**
         * Every listener gets the URL with a null title.
         */
        public void notifyUrlChanged(String url) {
            for (TabUrlListener listener : listeners) {
                listener.onTabUrlChanged(url, null);
            }
        }

        public void addListener(TabUrlListener listener) {
            listeners.add(listener);
        }

        public void setDownloadEnabled(boolean enabled) {
            downloadEnabled = enabled;
        }

        public void setTitle(String newTitle) {
            title = newTitle;
        }

        public WebTab(WebView webView, int tabId, String title) {
            this.webView = webView;
            this.tabId = tabId;
            this.title = title;
        }
    }

    /**
     * Feeds the URL bar's dropdown from a Google suggestion request. The Filter fetches on a
     * worker thread and publishes the list back to the adapter, and a tap on an item's right-hand
     * drawable copies that suggestion into the bar through SuggestionListener.
     */
    public static class SearchSuggestionAdapter extends BaseAdapter implements Filterable {
        private List suggestions = new ArrayList<>();
        private final Context context;
        private final SuggestionListener listener;

        public interface SuggestionListener {
            void onSuggestionSelected(String str);
        }

        /**
         * Fills the URL template with the encoded query and reads the reply into a 16,384-byte
         * buffer. A reply that fills the buffer is treated as too large and gives an empty list.
         * The second element of the JSON array holds the words, and at most 10 non-empty ones are
         * kept. Any network or parse error also gives an empty list.
         */
        public List fetchSuggestions(String query) {
            byte[] buffer = new byte[16384];
            try {
                String endpoint = "https://www.google.com/complete/search?client=firefox&q=%s";
                String url = URLUtil.composeSearchUrl(query, endpoint, "%s");
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());

                int totalRead = 0, bytesRead;
                // Keeps reading until the buffer is full or the stream ends, since one read may
                // return only part of the reply.
                while (totalRead < buffer.length
                        && (bytesRead = in.read(buffer, totalRead, buffer.length - totalRead)) != -1) {
                    totalRead += bytesRead;
                }

                if (totalRead == buffer.length) {
                    List emptyList = new ArrayList<>();
                    conn.disconnect();
                    return emptyList;
                }

                conn.disconnect();

                String response = new String(buffer, StandardCharsets.UTF_8);
                try {
                    JSONArray root = new JSONArray(response);
                    JSONArray wordArray = root.optJSONArray(1);
                    if (wordArray == null) {
                        return new ArrayList<>();
                    }

                    List result = new ArrayList<>(Math.min(wordArray.length(), 10));
                    for (int i = 0; i < wordArray.length() && result.size() < 10; i++) {
                        String word = wordArray.optString(i);
                        if (word != null && !word.isEmpty()) {
                            result.add(word);
                        }
                    }
                    return result;
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        /**
         * A touch inside the right compound padding, where the item's drawable sits, sends the
         * suggestion to the listener and consumes the event. Touches elsewhere return false so the
         * normal item click still runs.
         */
        public boolean onSuggestionTouch(final int position, View v, MotionEvent m) {
            if (m.getAction() == MotionEvent.ACTION_DOWN) {
                TextView textView = (TextView) v;
                if (m.getX() > textView.getWidth() - textView.getCompoundPaddingRight()) {
                    listener.onSuggestionSelected(getItem(position).toString());
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Filter getFilter() {
            // performFiltering runs on the Filter's worker thread, so the network call stays off
            // the UI thread. A null constraint gives an empty result.
            return new Filter() {
                @Override
                public Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    if (constraint != null) {
                        List suggestionList = SearchSuggestionAdapter.this
                                .fetchSuggestions(constraint.toString());
                        results.values = suggestionList;
                        results.count = suggestionList.size();
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    // An empty result invalidates the data but leaves the old suggestions list in
                    // place.
                    if (results != null && results.count > 0) {
                        SearchSuggestionAdapter.this.suggestions = (List) results.values;
                        SearchSuggestionAdapter.this.notifyDataSetChanged();
                    } else {
                        SearchSuggestionAdapter.this.notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Override
        public Object getItem(int index) {
            return suggestions.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. The touch listener is set again on every
            // bind, so it always carries the row's current position.
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService("layout_inflater"))
                        .inflate(R.layout.urlbar_suggestion_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(((String) suggestions.get(position)));
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    return SearchSuggestionAdapter.this.onSuggestionTouch(
                            position, v, event);
                }
            });
            return convertView;
        }

        public SearchSuggestionAdapter(Context context, SuggestionListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }
}
