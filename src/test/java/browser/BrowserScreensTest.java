/*
 * Each test builds one home-tile screen under Robolectric and checks the URL its WebView last
 * loaded. Static fields on V_MainActivity are set first, before the screen is built. downloadFrom
 * carries a download through the screen and returns what LocalWeb.download yields for the given
 * sub-folder, so a test can compare it with the body it served. A fresh LocalWeb serves each test
 * and is stopped after it.
 */
package browser;

import static browser.LocalWeb.download;
import static browser.LocalWeb.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_FaceBook_WatchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NINIVIDEOGETACt;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MAIN.V_AISearchActivityData;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_Twitter.V_TwiiterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.AndroidHost;

/**
 * The three screens the home tiles start: Instagram (web search), Facebook Watch and
 * Twitter. Pages and videos come from 127.0.0.1; the tests play the WebView's part.
 */
@RunWith(AndroidHost.class)
public class BrowserScreensTest {
    private LocalWeb web;

    @Before
    public void setUp() throws Exception {
        web = new LocalWeb();
    }

    @After
    public void tearDown() {
        web.stop();
    }

    // The page's video, then the download button and the chooser's Download.
    private String downloadFrom(V_NineGagActivity screen, String video, String subFolder) throws Exception {
        WebView page = screen.getCurrentWebView();
        // Reporting the video URL to the screen's own WebViewClient comes before the click, so the
        // download button already knows of a video when it is pressed.
        shadowOf(page).getWebViewClient().onLoadResource(page, video);
        screen.findViewById(R.id.action_download).performClick();
        // getNextStartedActivity takes the Intent that the download click started, and that same
        // Intent builds the chooser, so the chooser gets the extras exactly as the screen set
        // them.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        return download(Robolectric.buildActivity(V_NINIVIDEOGETACt.class, chooser).setup().get(), subFolder);
    }

    @Test
    public void theInstagramTileOpensItsPageAndSavesIntoVdInsta() throws Exception {
        // These fields are static, so they keep their values from earlier tests in the same run;
        // each test sets the ones it depends on instead of relying on test order.
        V_MainActivity.facebookSearchMode = false;
        String url = web.serve("/accounts/login/", "sign in"), video = web.serve("/reel.mp4", "reel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V_AISearchActivityData.class).putExtra("WebSearchUrl", url);
        V_AISearchActivityData screen = Robolectric.buildActivity(V_AISearchActivityData.class, intent).setup().get();
        assertEquals(url, shadowOf(screen.getCurrentWebView()).getLastLoadedUrl());
        // The expected value is the body served at /reel.mp4, looked up in the VD_Insta
        // sub-folder.
        assertEquals("reel", downloadFrom(screen, video, "VD_Insta"));
    }

    @Test
    public void theFacebookWatchTileOpensWatchAndSavesIntoFbwatch() throws Exception {
        V_MainActivity.selectedSubTabType = 3;
        V_MainActivity.selectedTabType = 4;
        V_MainActivity.nineGagMode = false;
        V_FaceBook_WatchActivity screen = Robolectric.buildActivity(V_FaceBook_WatchActivity.class).setup().get();
        // Idling the main looper runs the tasks posted during setup, so the first page load has
        // taken place before its URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.facebook.com/watch/", shadowOf(screen.getCurrentWebView()).getLastLoadedUrl());
        // Typing the served /watch/1 address makes it the current page before the video resource
        // is reported.
        type(screen, web.serve("/watch/1", "watch"));
        // The served video path keeps fbcdn.net in it, and the saved copy is looked up in the
        // fbwatch sub-folder.
        assertEquals("clip", downloadFrom(screen, web.serve("/fbcdn.net/v/clip.mp4", "clip"), "fbwatch"));
    }

    @Test
    public void theTwitterTileHandsATweetLinkToTheChooser() {
        V_TwiiterActivity screen = Robolectric.buildActivity(V_TwiiterActivity.class).setup().get();
        EditText link = screen.findViewById(R.id.tweet_link);
        View download = screen.findViewById(R.id.tweet_download);
        // Three clicks walk through the link checks in order. An empty field gives the paste
        // message, and a local non-Twitter URL gives the not-a-Twitter-link message. Only a
        // twitter.com status link starts the chooser.
        download.performClick();
        assertEquals("Please paste a Twitter video link", ShadowToast.getTextOfLatestToast());
        link.setText(web.url("/page"));
        download.performClick();
        assertEquals("This is not a Twitter video link", ShadowToast.getTextOfLatestToast());
        link.setText("https://twitter.com/someone/status/42");
        download.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(V_NINIVIDEOGETACt.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://twitter.com/someone/status/42", intent.getStringExtra("d_url"));
        // The link reaches the chooser unchanged in d_url, with type_ set to natural.
        assertEquals("natural", intent.getStringExtra("type_"));
    }
}
