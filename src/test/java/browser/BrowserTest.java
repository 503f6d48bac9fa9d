/*
 * Before every test, V_NineGagActivity is built in its 9GAG mode and its current WebView is kept
 * in page. Tests enter addresses through LocalWeb.type and drive the page's client callbacks. They
 * then check the effects: toolbar views, button tags, started Intents, dialogs, toasts, the
 * clipboard, WorkManager jobs and the history database. Results that arrive later are polled with
 * LocalWeb.waitFor rather than awaited. Each test's LocalWeb is stopped in tearDown.
 */
package browser;

import static browser.LocalWeb.download;
import static browser.LocalWeb.type;
import static browser.LocalWeb.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_UtilsForBl;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NINIVIDEOGETACt;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import run.AndroidHost;

/**
 * The in-app browser and its video chooser, opened as the home "9GAG" tile does. The
 * WebView loads nothing here: the tests call its WebViewClient and WebChromeClient as a page
 * would, and the pages and videos come from 127.0.0.1.
 */
@RunWith(AndroidHost.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalWeb web;
    private V_NineGagActivity browser;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        web = new LocalWeb();
        // These fields are static, and BrowserScreensTest sets them to other values. So they are
        // set on every test, before the activity is built.
        V_MainActivity.nineGagMode = true;
        V_MainActivity.selectedTabType = 3;
        V_MainActivity.selectedSubTabType = 0;
        browser = Robolectric.buildActivity(V_NineGagActivity.class).setup().get();
        // page is captured only once. After a link opens in a new tab, page is no longer the
        // current WebView, so later checks in that test use getCurrentWebView.
        page = browser.getCurrentWebView();
    }

    @After
    public void tearDown() {
        web.stop();
    }

    // A page loads in the current tab.
    private WebViewClient open(String url) {
        // Reports the page start and then the page finish for the URL, the order a load gives. It
        // returns the client so the caller can go on to report resources of that page.
        type(browser, url);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        return client;
    }

    /**
     * Builds a minimal request for shouldInterceptRequest in which only the URL varies. It is a
     * GET, not for the main frame, not a redirect, and has no gesture and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void browsingActsOnTheCurrentTab() {
        // 9GAG mode loads the 9GAG start page while the activity is built.
        assertEquals("https://9gag.com/", shadowOf(page).getLastLoadedUrl());
        String url = web.url("/a");
        type(browser, url);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Text that is not a URL becomes a Google search with spaces encoded as plus signs, so
        // "funny cats" loads search?q=funny+cats.
        type(browser, "funny cats");
        assertEquals("https://www.google.com/search?q=funny+cats", shadowOf(page).getLastLoadedUrl());

        ProgressBar progress = browser.findViewById(R.id.progress_bar);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // After a page start, progress 40 makes the bar visible at 40, and progress 100 hides it
        // with GONE.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        chrome.onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        browser.findViewById(R.id.ic_menu_stop_refresh).performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // The two history entries give the back and forward buttons somewhere to go. The test
        // checks only that each button made exactly one call.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(web.url("/b"));
        browser.findViewById(R.id.ic_url_bar_options_backward).performClick();
        browser.findViewById(R.id.ic_url_bar_options_forward).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(1, shadowOf(page).getGoForwardInvocations());

        String link = web.url("/c");
        // A long press on a link (SRC_ANCHOR_TYPE) opens a menu. Item 1 copies the link to the
        // clipboard. Item 0 opens the link in a new tab, which becomes the current WebView.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(link, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNotSame(page, browser.getCurrentWebView());
        assertEquals(link, shadowOf(browser.getCurrentWebView()).getLastLoadedUrl());

        // The close button finishes the activity even though a second tab is open at this point.
        browser.findViewById(R.id.ic_url_bar_options_close).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aVideoOnThePageTurnsTheDownloadButtonOn() {
        String url = web.url("/gag/1");
        WebViewClient client = open(url);
        View fab = browser.findViewById(R.id.action_download);
        // The button's tag records whether a video is known: "2" while the page has none. A click
        // in that state shows the info dialog that holds btn_close_info.
        assertEquals("2", fab.getTag());
        fab.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_info));

        // A .css resource leaves the tag at "2". The .mp4 resource turns it to "1", starts an
        // animation, and is stored in the static linksByUrl under the page URL.
        client.onLoadResource(page, web.url("/style.css"));
        assertEquals("2", fab.getTag());
        client.onLoadResource(page, web.url("/v.mp4"));
        assertEquals("1", fab.getTag());
        assertNotNull(fab.getAnimation());
        assertEquals(web.url("/v.mp4"), V_NineGagActivity.linksByUrl.get(url).get(0).getN_link_url());

        // On an m.youtube.com page, a video resource leaves the tag at "2".
        open("https://m.youtube.com/watch?v=1").onLoadResource(page, web.url("/w.mp4"));
        assertEquals("2", fab.getTag());
    }

    @Test
    public void theChooserListsThePageVideosAndDownloadsTheChosenOne() throws Exception {
        // The page's HTML names /w.mp4, while /v.mp4 is reported only as a loaded resource. The
        // chooser is therefore expected to list two links, one from each source.
        String first = web.serve("/v.mp4", "first video"), named = web.serve("/w.mp4", "named video");
        String url = web.serve("/gag/2", "<video src=\"/w.mp4\"></video>");
        // 65000 ms is registered as the duration for the named video's URL, and the chooser is
        // expected to show it as "01:05" (65 s is 1 minute 5 seconds).
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(named, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // An 8x8 frame is registered at 1,000,000 microseconds, one second in, so the chooser's
        // thumbnail can get a drawable.
        ShadowMediaMetadataRetriever.addFrame(named, new HashMap<>(), 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        open(url).onLoadResource(page, first);
        browser.findViewById(R.id.action_download).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivity();
        // The chooser receives the page URL, not a video URL, in d_url.
        assertEquals(url, intent.getStringExtra("d_url"));
        assertEquals("natural", intent.getStringExtra("type_"));

        V_NINIVIDEOGETACt chooser = Robolectric.buildActivity(V_NINIVIDEOGETACt.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // The list is filled after setup returns, so the test polls until both links are there.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(V_NineGagActivity.linksByUrl.get(url).get(0).isIs_selected());
        assertEquals("01:05", ((TextView) chooser.findViewById(R.id.dStatus)).getText().toString());
        assertNotNull(((ImageView) chooser.findViewById(R.id.thumbnail)).getDrawable());
        // Measuring and laying out the RecyclerView creates its view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping row 1 chooses the second link. The file saved in ninegag is expected to hold
        // "named video", the body served at /w.mp4.
        assertEquals("named video", download(chooser, "ninegag"));
    }

    @Test
    public void nothingChosenOrAFailingLinkGivesTheChooserMessages() {
        // This page names no video, so the chooser ends with an empty list. Pressing download with
        // nothing chosen then shows only a toast.
        String url = web.serve("/gag/3", "no video here");
        Intent intent = new Intent(app, V_NINIVIDEOGETACt.class)
                .putExtra("d_url", url).putExtra("d_title", "Gag").putExtra("type_", "natural");
        V_NINIVIDEOGETACt chooser = Robolectric.buildActivity(V_NINIVIDEOGETACt.class, intent).setup().get();
        // The scroll view becoming visible is the sign that the lookup has finished for this page.
        waitFor(() -> chooser.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        chooser.findViewById(R.id.button_layout).performClick();
        assertEquals("Please select Video to download", ShadowToast.getTextOfLatestToast());

        // /gone.mp4 is only addressed, never served, so fetching it gets HTTP 404.
        open(url).onLoadResource(page, web.url("/gone.mp4"));
        browser.findViewById(R.id.action_download).performClick();
        V_NINIVIDEOGETACt failing = Robolectric.buildActivity(V_NINIVIDEOGETACt.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        // No row is tapped, yet the click starts a download, because the chooser opened from the
        // browser already has the reported link to fetch. Its failure surfaces as a toast quoting
        // the server's status.
        failing.findViewById(R.id.button_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Download error: Server returned HTTP 404"));
    }

    @Test
    public void aCopiedTweetLinkOpensTheChooser() {
        String tweet = "https://twitter.com/someone/status/1234567890";
        // Putting a tweet URL on the clipboard is enough: the browser starts the chooser without
        // any click, with the link in d_url.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", tweet));
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(V_NINIVIDEOGETACt.class.getName(), intent.getComponent().getClassName());
        assertEquals(tweet, intent.getStringExtra("d_url"));
        assertEquals("natural", intent.getStringExtra("type_"));
    }

    @Test
    public void adHostsAreAnsweredEmptyOnceTheListJobHasRun() throws Exception {
        WebViewClient client = shadowOf(page).getWebViewClient();
        String ad = "https://pagead.doubleclick.net/ad.js";
        // Before the job has run, the ad URL is passed through: a null from shouldInterceptRequest
        // lets the WebView load it itself. Meanwhile the browser has queued exactly one unique
        // work named ad_blok_jb.
        assertNull(client.shouldInterceptRequest(page, request(ad)));
        List<WorkInfo> jobs = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ad_blok_jb").get();
        assertEquals(1, jobs.size());

        // The worker is built by hand from the queued job's id, with an executor that runs tasks
        // on the calling thread. doWork is called directly rather than through WorkManager.
        WorkerParameters params = new WorkerParameters(jobs.get(0).getId(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new V_UtilsForBl(app, params).doWork());
        // The job's info is handed to onAdBlockWorkChanged directly. The test then polls until the
        // client answers the ad URL with a non-null response, while a URL on the local server
        // still gets null.
        browser.onAdBlockWorkChanged(jobs.get(0));
        waitFor(() -> client.shouldInterceptRequest(page, request(ad)) != null);
        assertNull(client.shouldInterceptRequest(page, request(web.url("/v.mp4"))));
    }

    @Test
    public void visitedPagesAreKeptWithTitleAndIcon() {
        String url = web.url("/cats");
        type(browser, url);
        // Title and icon arrive in separate callbacks, and one history row is expected to carry
        // both. The check polls because the row appears later.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Cats");
        shadowOf(page).getWebChromeClient().onReceivedIcon(page, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            try (Cursor row = HistoryStore.getInstance(app).getReadableDatabase().rawQuery(
                    "SELECT title FROM history WHERE url = ? AND icon IS NOT NULL", new String[]{url})) {
                return row.moveToFirst() && "Cats".equals(row.getString(0));
            }
        });
    }

    @Test
    public void theDownloadsButtonAsksForMediaThenOpensTheDownloadedItems() {
        browser.findViewById(R.id.ic_url_bar_options_downloads).performClick();
        // The first click only requests a media permission: it shows no dialog and opens no
        // screen. Once READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are granted, the same click opens
        // V_Items_Activity.
        assertNotNull(shadowOf(browser).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        browser.findViewById(R.id.ic_url_bar_options_downloads).performClick();
        assertEquals(V_Items_Activity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }
}
