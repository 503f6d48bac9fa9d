/*
 * Drives the start-up screens the way a user meets them: the launcher splash, the language picker,
 * the three-page intro with its media-permission request, the offline wait, and the forced-update
 * dialog. Each test builds activities with Robolectric, moves the paused main-looper clock forward
 * to fire delayed work, and reads the intents the app starts from the shadow Application's queue.
 * Static state in AppConfig survives between tests in the shared JVM, so it is reset before and
 * after each test.
 */
package startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Help.V_GetStartActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language.V_AILanguageSelectActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_SplashActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ads.AppConfig;
import ads.ScreenTracker;
import run.AndroidHost;

/** The start path: splash, language picker, get-started intro, forced update. */
@RunWith(AndroidHost.class)
public class StartPathTest {
    /**
     * Gives the update test a file it can point the remote-config property at; JUnit deletes the
     * file after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit makes a new test instance for every test, so this field always holds the Application
     * that AndroidHost set up for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() {
        // AppConfig keeps the preferences of the first Application it saw; each test has a new one. A new process has
        // made no splash ad manager yet.
        AppConfig.peekInstance().prefs = null;
        AppConfig.splashOpenAdsCreated = false;
    }

    @After
    public void resetRemoteConfig() {
        // Both the system property and the static updateNow flag outlive a single test. Without
        // this reset, a later splash test would read the update file again and stop on the dialog
        // instead of moving on.
        System.clearProperty("remoteconfig.file");
        AppConfig.updateNow = "no";
    }

    /** Starts the launcher activity and waits as a user would (the app-open ad's no-fill, then its fallback delay). */
    private Activity splash() {
        Activity splash = Robolectric.buildActivity(V_SplashActivity.class).setup().get();
        // idleFor moves the paused main-looper clock forward 4 seconds and runs every task that
        // falls due by then, so the delayed hand-off fires without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    private Intent next() {
        // Each call removes and returns the oldest intent still queued, or null when none is left,
        // so two calls in a row return two different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private static int shownDrawable(Activity activity, int id) {
        // Reads back the resource id that the ImageView's drawable was built from, so a test can
        // tell which radio or dot image is currently shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchGoesFromSplashToLanguagePickerAfterFetchingRemoteConfig() {
        // With fresh preferences, the splash sends the user to the picker and records
        // firsttime_load on the way.
        splash();
        Intent next = next();
        assertEquals(V_AILanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("aad_isfromsplash", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firsttime_load", false));
    }

    @Test
    public void pickingALanguageStoresItAppliesItAndLaterStartsSkipThePicker() {
        Activity picker = Robolectric.buildActivity(V_AILanguageSelectActivity.class,
                new Intent(app, V_AILanguageSelectActivity.class).putExtra("aad_isfromsplash", true)).setup().get();
        // Selecting this row must switch the radio images and store LANGPOS 1 in the LANGLO
        // preferences.
        picker.findViewById(R.id.language_txC).performClick();
        assertEquals(R.drawable.v_ai_ic_radio_selected, shownDrawable(picker, R.id.fi_ju));
        assertEquals(R.drawable.v_ai_ic_radio_unselected, shownDrawable(picker, R.id.fi_b));
        assertEquals(1, app.getSharedPreferences("LANGLO", 0).getInt("LANGPOS", -1));

        // This click confirms the choice and starts the intro; the intro is then built from that
        // same intent.
        picker.findViewById(R.id.myllyle).performClick();
        Intent next = next();
        assertEquals(V_GetStartActivity.class.getName(), next.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(V_GetStartActivity.class, next).setup().get();
        // The intro's configuration has Hindi as its first locale, which shows that the stored
        // choice is applied.
        assertEquals("hi", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // firsttime_load is already set, so a second splash skips the picker and goes straight to
        // V_MainActivity.
        splash();
        assertEquals(V_MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void introPagesThroughToStartAndOpensHomeOnceMediaPermissionIsGranted() {
        Activity intro = Robolectric.buildActivity(V_GetStartActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // Two clicks on btn_next move the pager from page 0 to page 2, the last of its 3 pages,
        // where btn_next is hidden.
        assertEquals(3, pager.getAdapter().getCount());
        intro.findViewById(R.id.btn_next).performClick();
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_next).getVisibility());
        assertEquals(R.drawable.dot, shownDrawable(intro, R.id.imgDotThree));

        intro.findViewById(R.id.btn_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES},
                request.requestedPermissions);
        // The permission request also lands in the started-activity queue, so it has to be removed
        // before the V_MainActivity intent can be reached.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Each 0 is PERMISSION_GRANTED, one per permission requested, which is what the system
        // would report once the user agrees.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(V_MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startOpensHomeWhenTheMediaPermissionIsAlreadyHeld() {
        // The permissions are granted before the intro is built, so btn_start should open home at
        // once, with no request in between.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        Activity intro = Robolectric.buildActivity(V_GetStartActivity.class).setup().get();
        intro.findViewById(R.id.btn_next).performClick();
        intro.findViewById(R.id.btn_next).performClick();
        intro.findViewById(R.id.btn_start).performClick();
        assertEquals(V_MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineSplashGoesOnOnceTheNetworkReturnsAndLetsGoOfItsCallback() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the splash starts nothing even after 12 seconds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<V_SplashActivity> splash = Robolectric.buildActivity(V_SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(next());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Changing the network info does not notify anyone by itself, so the test calls
        // onAvailable on each callback the splash registered, playing the part of the system.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(V_AILanguageSelectActivity.class.getName(), next().getComponent().getClassName());
        // Running the splash through destroy must unregister its network callback, which leaves
        // the list empty.
        splash.pause().stop().destroy();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void updateNowKeepsTheSplashOnTheUpdateDialogWhoseButtonOpensTheStoreLink() throws Exception {
        File config = tmp.newFile("remote.json");
        String link = "https://play.google.com/store/apps/details?id=example.update";
        // The max-ads value has spaces around it and is expected to be read as 3. The gap value is
        // not a number.
        Files.write(config.toPath(), ("{\"updatenow\": \"yes\", \"playstore_link\": \"" + link
                + "\", \"add_ginter_max_inter_ads_show\": \" 3 \", \"add_ginter_gapbetweentwointer\": \"two\"}").getBytes());
        // The property only matters for splashes started after this line.
        System.setProperty("remoteconfig.file", config.getAbsolutePath());

        splash();
        assertEquals(3, ScreenTracker.maxInterAdsShow);
        // Because the update flag is yes, the splash starts nothing and keeps the update dialog
        // showing instead.
        assertNull(next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_update).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(link), store.getData());
    }
}
