/*
 * Drives the guide and settings screens in a simulated Android runtime by clicking their views and
 * checking the result: the activity a click starts, the dialog it shows, or the screen state it
 * changes. The tap helper pairs a click with a read of the application's record of started
 * activities. That record is consumed oldest first, so each read matches its click only if every
 * earlier start was already read. One settings test leaves the media permissions ungranted to
 * reach the dialog path. The other grants both first, so the storage entries go straight to the
 * items screen.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language.V_AILanguageSelectActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_IGuideActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ads.RateAppDialog;
import run.AndroidHost;

/** Guide and settings screens. */
@RunWith(AndroidHost.class)
public class SettingsGuideTest {
    /**
     * Application shared by all three tests; its shadow records started activities and holds the
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view with this id, then removes and returns the oldest started intent not yet
     * read, or null when there is none. Callers expect each click to start at most one activity so
     * later taps stay aligned.
     */
    private Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the solid colour of the i-th dot's GradientDrawable background and compares it with
     * the on colour, so a dot counts as selected only when it is drawn in exactly that colour.
     */
    private boolean dotSelected(ViewGroup dots, int i) {
        GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).findViewById(R.id.guide_dot_view).getBackground();
        return dot.getColor().getDefaultColor() == app.getColor(R.color.guide_dot_on);
    }

    @Test
    public void guideShowsThreePagesWithDotsThatFollowAndBackReturns() {
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its dots exist before any assertion.
        V_IGuideActivity guide = Robolectric.buildActivity(V_IGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        ViewGroup dots = guide.findViewById(R.id.guide_dots);
        assertEquals(3, pager.getAdapter().getCount());
        // One dot per page, so the dots row must have as many children as the adapter has pages.
        assertEquals(3, dots.getChildCount());
        assertTrue(dotSelected(dots, 0));
        // Jumping the pager to the last page must move the highlight there and clear it from the
        // first dot.
        pager.setCurrentItem(2);
        assertTrue(dotSelected(dots, 2));
        assertFalse(dotSelected(dots, 0));
        // The back control finishes the guide instead of starting another screen.
        guide.findViewById(R.id.guide_back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void storageEntryAsksForThePermissionBeforeSendingTheUserToTheAppSettings() {
        V_SettingsActivity settings = Robolectric.buildActivity(V_SettingsActivity.class).setup().get();
        // With no media permission granted, the storage entry asks for it rather than showing a
        // dialog.
        settings.findViewById(R.id.layoutstorage).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        // Denies both requested permissions: one -1, PackageManager.PERMISSION_DENIED, for each
        // name in the request.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        // After the denial, the permission entry shows a dialog instead of asking again.
        settings.findViewById(R.id.permission).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsItemsOpenTheirScreens() {
        // Granting both media permissions up front lets the storage and permission entries open
        // the items screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        V_SettingsActivity settings = Robolectric.buildActivity(V_SettingsActivity.class).setup().get();
        assertEquals(V_Items_Activity.class.getName(), tap(settings, R.id.layoutstorage).getComponent().getClassName());
        assertEquals(V_Items_Activity.class.getName(), tap(settings, R.id.permission).getComponent().getClassName());

        Intent language = tap(settings, R.id.layoutlanguage);
        assertEquals(V_AILanguageSelectActivity.class.getName(), language.getComponent().getClassName());
        // The picker is built from the intent that settings sent, and its control must lead back
        // to settings.
        Activity picker = Robolectric.buildActivity(V_AILanguageSelectActivity.class, language).setup().get();
        assertEquals(V_SettingsActivity.class.getName(), tap(picker, R.id.myllyle).getComponent().getClassName());

        // Share goes through a chooser, and the send intent itself is the EXTRA_INTENT inside it.
        Intent share = tap(settings, R.id.layoutshare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must contain a store-listing link built from this app's package name.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // Feedback shows the rating dialog instead of starting an activity, so no started intent
        // is read here.
        settings.findViewById(R.id.layoutfeedback).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("https://appsite.example/home", tap(settings, R.id.layoutwebsite).getDataString());
        assertEquals(V_MainActivity.class.getName(), tap(settings, R.id.settings_back).getComponent().getClassName());
        // System back also returns to the main screen, and it sets FLAG_ACTIVITY_CLEAR_TOP on that
        // intent.
        settings.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(V_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
