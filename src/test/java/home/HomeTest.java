/*
 * Launches the home activity under Robolectric and checks where each tap leads by reading the
 * intent it starts, with media permissions granted, refused or never asked. Statics on the home
 * activity and AppConfig are read after taps and carry across tests, so resetStatics restores the
 * exit-ad flag after each one. The search box tests follow text through to the browser's loaded
 * URL, the exit tests catch System.exit with a temporary security manager, and the rate and update
 * tests depend on how many times home has been launched and on its lifecycle order.
 */
package home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunDpGeneratorActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH.V_FaceBook_WatchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART1.V_RunHashTagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NineGagActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_IGuideActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MAIN.V_AISearchActivityData;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_Twitter.V_TwiiterActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IWhatsappAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import ads.AppConfig;
import ads.RateAppDialog;
import run.AndroidHost;

/** Home screen: its tiles, search box, exit and rate sheets and update check, as a user taps them. */
@RunWith(AndroidHost.class)
public class HomeTest {
    /**
     * The two media read permissions the tiles request together, in this order.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * A permission request is itself started as an activity with this action, so a tap that asks
     * for permissions returns this intent instead of its target screen.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        // The exit-sheet test changes this static; restoring "yes" keeps later tests on the ad
        // variant.
        AppConfig.showExitDialogAd = "yes";
    }

    private V_MainActivity launch() {
        V_MainActivity home = Robolectric.buildActivity(V_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private Intent tap(V_MainActivity home, int id) {
        home.findViewById(id).performClick();
        // Null when the tap started nothing, such as a toast, dialog or refusal.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeOpensWithTilesSearchBoxAndBannerPlace() {
        V_MainActivity home = launch();
        int[] tiles = {R.id.tile_facebook, R.id.tile_instagram, R.id.tile_whatsapp, R.id.tile_twitter, R.id.tile_nine_gag,
                R.id.tile_downloads, R.id.tile_gallery, R.id.tile_facebook_watch, R.id.tile_guide, R.id.tile_hashtag, R.id.tile_player};
        // isShown is true only if the view and all its ancestors are visible.
        for (int id : tiles) assertTrue(home.findViewById(id).isShown());
        assertTrue(home.findViewById(R.id.search_view_edit_tag).isShown());
        assertTrue(home.findViewById(R.id.iv_search_tag).isShown());
        assertTrue(home.findViewById(R.id.fl_adplaceholder).isShown());
        // The banner container is only checked to exist, not to be visible.
        assertTrue(home.findViewById(R.id.bannerContainer) != null);
        assertFalse(home.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreenWhenPermissionsAreHeld() {
        // Granted before launch, so each tap goes straight to its screen with no permission
        // request in between.
        shadowOf(app).grantPermissions(MEDIA);
        V_MainActivity home = launch();
        Intent facebook = tap(home, R.id.tile_facebook);
        assertEquals(V_AISearchActivityData.class.getName(), target(facebook));
        assertEquals("https://www.facebook.com", facebook.getStringExtra("WebSearchUrl"));
        // The Facebook tile sets a static search-mode flag that the Instagram tile clears, so the
        // two taps must stay in this order.
        assertTrue(V_MainActivity.facebookSearchMode);
        Intent instagram = tap(home, R.id.tile_instagram);
        assertEquals("https://www.instagram.com/accounts/login/", instagram.getStringExtra("WebSearchUrl"));
        assertFalse(V_MainActivity.facebookSearchMode);
        assertEquals(V_IWhatsappAct.class.getName(), target(tap(home, R.id.tile_whatsapp)));
        assertEquals(V_TwiiterActivity.class.getName(), target(tap(home, R.id.tile_twitter)));
        assertEquals(V_NineGagActivity.class.getName(), target(tap(home, R.id.tile_nine_gag)));
        assertTrue(V_MainActivity.nineGagMode);
        assertEquals(V_FaceBook_WatchActivity.class.getName(), target(tap(home, R.id.tile_facebook_watch)));
        // The Facebook Watch tile sets the static tab type to 4.
        assertEquals(4, V_MainActivity.selectedTabType);
        assertEquals(V_RunHashTagActivity.class.getName(), target(tap(home, R.id.tile_hashtag)));
        // tile_downloads leads to the player screen, and tile_player leads to the profile-picture
        // maker; the test pins these pairings as they stand.
        assertEquals(V_RunPlayerMainActivity.class.getName(), target(tap(home, R.id.tile_downloads)));
        assertEquals(V_Items_Activity.class.getName(), target(tap(home, R.id.tile_gallery)));
        assertEquals(V_Items_Activity.class.getName(), target(tap(home, R.id.text_media)));
        assertEquals(V_RunDpGeneratorActivity.class.getName(), target(tap(home, R.id.tile_player)));
        assertEquals(V_IGuideActivity.class.getName(), target(tap(home, R.id.tile_guide)));
        assertEquals(V_SettingsActivity.class.getName(), target(tap(home, R.id.text_settings)));
    }

    @Test
    public void tileAsksForThePermissionAndOpensOnceGranted() {
        V_MainActivity home = launch();
        // With rationale set for video and nothing granted, the tap still requests both
        // permissions rather than showing a dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        assertEquals(REQUEST, tap(home, R.id.tile_downloads).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(MEDIA.length, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(MEDIA);
        // A result of 0 is PERMISSION_GRANTED for both; the pending target screen then opens from
        // the result callback.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(V_RunPlayerMainActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aTileNeverAskedBeforeAsksForThePermission() {
        V_MainActivity home = launch();
        // A permission never asked for gets the system request directly, with no dialog of the
        // app's own.
        assertEquals(REQUEST, tap(home, R.id.tile_gallery).getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedPermissionOpensTheSettingsDialog() {
        V_MainActivity home = launch();
        assertEquals(REQUEST, tap(home, R.id.tile_whatsapp).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Tiles request with code 1, which the result callback below must match.
        assertEquals(1, request.requestCode);
        assertArrayEquals(MEDIA, request.requestedPermissions);
        // A result of -1 is PERMISSION_DENIED for both, which leads to the dialog pointing to app
        // settings.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Required Permissions", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page through a "package:" uri.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void offlineTileShowsPremiumPrompt() {
        V_MainActivity home = launch();
        // A null active network makes the device offline: the tap starts nothing and shows the
        // premium prompt instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(home, R.id.tile_twitter));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Premium feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void searchBoxRoutesUrlsSearchesEmptyTextAndUnsupportedSites() {
        V_MainActivity home = launch();
        EditText box = home.findViewById(R.id.search_view_edit_tag);
        box.setText("https://vimeo.com/123");
        Intent url = tap(home, R.id.iv_search_tag);
        assertEquals(V_AISearchActivityData.class.getName(), target(url));
        assertEquals("https://vimeo.com/123", url.getStringExtra("WebSearchUrl"));
        // Once a URL is sent on, the box is cleared.
        assertEquals("", box.getText().toString());
        box.setText("cats");
        // The editor action is fired directly rather than through a key event; a single plain word
        // becomes a Google video search URL with the word in q.
        box.onEditorAction(9);
        assertEquals("https://www.google.com/search?q=cats&source=lnms&tbm=vid&sa=",
                shadowOf(app).getNextStartedActivity().getStringExtra("WebSearchUrl"));
        box.setText("");
        // Empty text starts nothing and only shows a toast.
        assertNull(tap(home, R.id.iv_search_tag));
        assertEquals("Search field is empty", ShadowToast.getTextOfLatestToast());
        box.setText("https://www.youtube.com/watch?v=1");
        // A YouTube link starts nothing and opens the Unsupported Site dialog.
        assertNull(tap(home, R.id.iv_search_tag));
        assertEquals("Unsupported Site", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aSearchOfSeveralWordsOpensTheBrowserOnAGoogleSearchForTheWords() {
        V_MainActivity home = launch();
        ((EditText) home.findViewById(R.id.search_view_edit_tag)).setText("funny cats");
        Intent search = tap(home, R.id.iv_search_tag);
        V_AISearchActivityData browser = Robolectric.buildActivity(V_AISearchActivityData.class, search).setup().get();
        // The browser encodes the space as %20 in the query of the URL it loads.
        assertEquals("https://www.google.com/search?q=funny%20cats&source=lnms&tbm=vid&sa=",
                shadowOf(browser.getCurrentWebView()).getLastLoadedUrl());
    }

    @Test
    public void backShowsTheExitSheetWhoseButtonsWork() {
        // "no" selects the exit sheet without an ad, whose buttons are Button_Cross and
        // Frame_exit_button.
        AppConfig.showExitDialogAd = "no";
        V_MainActivity home = launch();
        home.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The rating bar on the sheet opens the store page through an http link.
        sheet.findViewById(R.id.RatingBar).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        sheet.findViewById(R.id.Button_Cross).performClick();
        assertFalse(sheet.isShowing());
        // Back again shows the same sheet instance after it was closed.
        home.onBackPressed();
        assertTrue(sheet.isShowing());
        assertExits(home, sheet.findViewById(R.id.Frame_exit_button));

        AppConfig.showExitDialogAd = "yes";
        V_MainActivity adHome = launch();
        adHome.onBackPressed();
        // With the ad variant the exit button is Txt_Exit instead.
        assertExits(adHome, ShadowDialog.getLatestDialog().findViewById(R.id.Txt_Exit));
    }

    /** Exit ends the process with System.exit; the call is caught here so the test run survives it. */
    @SuppressWarnings("removal")
    private static void assertExits(V_MainActivity home, View exit) {
        boolean exited = false;
        // checkPermission allows everything, including setting the manager back to null; only
        // checkExit throws, so System.exit unwinds up through performClick as a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            exit.performClick();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Restored in finally so a failed click cannot leave the manager in place for later
            // tests.
            System.setSecurityManager(null);
        }
        assertTrue(exited);
        // Exit must call finish before System.exit, so the activity is already finishing when the
        // exit is caught.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateSheetOnSecondVisitLabelsStarsAndOpensTheStore() {
        launch();
        // The first launch shows no rate dialog; the second launch in the same test shows it,
        // because the visit count persists between the launches.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        launch();
        RateAppDialog rate = (RateAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(1);
        // One star gives the label "Bad".
        assertEquals("Bad", ((TextView) rate.findViewById(R.id.ratingLabel)).getText().toString());
        rate.findViewById(R.id.rateButton).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // Rating stores 1 under "firsttime" in the default preferences and closes the sheet.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("firsttime", 0));
        assertFalse(rate.isShowing());
    }

    @Test
    public void inAppUpdateFindsNoneAndHomeCarriesOn() {
        // Cycles the activity through stop and restart back to resume, so work done on start and
        // resume runs twice.
        V_MainActivity home = Robolectric.buildActivity(V_MainActivity.class).setup().pause().stop().restart().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no update available nothing is started for result, no screen opens, and home still
        // answers taps.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(home.isFinishing());
        assertEquals(V_IGuideActivity.class.getName(), target(tap(home, R.id.tile_guide)));
    }
}
