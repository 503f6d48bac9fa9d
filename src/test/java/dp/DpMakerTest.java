/*
 * Drives the profile-picture maker through real activity launches under Robolectric, with a
 * media-store provider seeded with three pictures on external storage. Each screen is opened from
 * the intent the previous one started: open builds an activity from whatever component an intent
 * names and drains the main looper, and next takes a started intent off the application shadow.
 * editor builds the editor's launch intent with a two-frame list. The CompletingMediaScanner
 * shadow is installed so save flows get their scan callback, and CompletingMediaScanner.finish
 * must be called to wait for it.
 */
package dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Activity.*;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder.V_RunFolderActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder.V_RunImagesFolderViseActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_BookardPopularFragActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunDpGeneratorActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSaveActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSelectPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import hoststandins.MediaStoreProvider;
import run.AndroidHost;

/** Profile-picture maker, as a user goes through the screens. */
@RunWith(AndroidHost.class)
@Config(shadows = CompletingMediaScanner.class)
public class DpMakerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaStoreProvider media;
    private File one;
    /**
     * Two frame drawables handed to the editor; tests compare what comes back against this list to
     * show the frame list travels through the folder picker unchanged.
     */
    private final ArrayList<Integer> frames = new ArrayList<>(Arrays.asList(R.drawable.v_pat1, R.drawable.v_pat2));

    @Before
    public void threePicturesOnTheDevice() throws Exception {
        // A static flag outlives each activity and each test, so it is cleared here before every
        // test.
        V_RunSelectPhotoActivity.fromSaved = false;
        // Registered under the authority "media", so content-resolver queries for media-store uris
        // reach this provider, including the uri lookups in CompletingMediaScanner.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        media.addFolder(Environment.getExternalStorageDirectory());
        // Two pictures in DCIM/Camera and one in Pictures/Screens make two folders, with Camera
        // holding two pictures, which the folder test counts on.
        one = picture(Environment.DIRECTORY_DCIM + "/Camera/one.jpg");
        picture(Environment.DIRECTORY_DCIM + "/Camera/two.png");
        picture(Environment.DIRECTORY_PICTURES + "/Screens/three.png");
    }

    private File picture(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Every picture holds the same raw drawable bytes whatever its extension, so a .png name
        // may hold data of another image format.
        try (InputStream in = app.getResources().openRawResource(R.drawable.boy_001); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // Unchecked cast: if the caller's T is not the intent's component class, the
        // ClassCastException shows up at the call site, not here.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup runs create, start and resume; idling then runs whatever those posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent next() {
        // Removes and returns one started intent, or null when none remain, so asserting null here
        // means nothing has been launched since the last intent was taken.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent editor(String image) {
        // Position 1 with the two-frame list; the extra keys are spelled as the editor reads them.
        return new Intent(app, V_RunSelectPhotoActivity.class).putExtra("image", image)
                .putIntegerArrayListExtra("framedata", frames).putExtra("postion", 1);
    }

    /**
     * Depth-first search in child order; the first RecyclerView found wins, and null comes back
     * when the tree holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(RecyclerView list, int position) {
        // Works only for positions that are laid out: for an item off screen the holder is null
        // and this throws a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void hubTilesOpenTheirFourColumnGrids() throws Exception {
        Activity hub = open(new Intent(app, V_RunDpGeneratorActivity.class));
        // Tiles and grids are paired by index, so both arrays must keep the same order and length
        // (11 each).
        int[] tiles = {R.id.popularLayout, R.id.textLayout, R.id.BasicLayout, R.id.BadgeLayout, R.id.cuteLayout, R.id.FloralLayout,
                R.id.goldLayout, R.id.natureLayout, R.id.patternLayout, R.id.textureLayout, R.id.animalPrintLayout};
        Class<?>[] grids = {V_BookardPopularFragActivity.class, V_RunTextFrag_Act.class, V_RunBasicFrag_Act.class,
                V_RunBadgeFrag_Act.class, V_RunCuteFrag_Act.class, V_RunFloralFrag_Act.class, V_RunGoldFrag_Act.class,
                V_RunNatureFrag_Act.class, V_RunPatternFrag_Act.class, V_RunTextureFrag_Act.class, V_RunAnimalPrintFrag_Act.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            Intent intent = next();
            assertEquals(grids[i].getName(), intent.getComponent().getClassName());
            // The grid is found by searching the decor view, so no per-screen view id is needed.
            RecyclerView grid = recycler(open(intent).getWindow().getDecorView());
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // More than 14 frames per category, shown four per row.
            assertTrue(grid.getAdapter().getItemCount() > 14);
        }
    }

    @Test
    public void tappingAFrameOpensTheEditorWithTheCategoryAndPosition() throws Exception {
        Activity badges = open(new Intent(app, V_RunBadgeFrag_Act.class));
        // Position 2 in the badge grid; the editor gets the full 15-frame badge list plus the
        // index, and element 2 of that list is b_logo_34.
        tap(badges.findViewById(R.id.rv_icons), 2);
        Intent intent = next();
        assertEquals(V_RunSelectPhotoActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<Integer> framedata = intent.getIntegerArrayListExtra("framedata");
        assertEquals(15, framedata.size());
        assertEquals(R.drawable.b_logo_34, (int) framedata.get(2));
        assertEquals(2, intent.getIntExtra("postion", -1));
        assertNotNull(open(intent).findViewById(R.id.loading_icon));
    }

    @Test
    public void aPictureFromAFolderReturnsToTheEditorWithTheFrameKept() throws Exception {
        // A null image opens the editor with no photo chosen.
        Activity editor = open(editor(null));
        editor.findViewById(R.id.folder_icon).performClick();
        Activity folders = open(next());
        RecyclerView list = folders.findViewById(R.id.recyclerViewFold);
        // Two folders come from the seeded pictures: Camera and Screens. Their order is not fixed,
        // so the next line picks Camera by its label.
        assertEquals(2, list.getAdapter().getItemCount());
        int camera = "Camera".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameView)).getText().toString()) ? 0 : 1;
        tap(list, camera);
        Intent intent = next();
        // The "name" extra carries the folder's absolute path, the same as the parent of one.jpg.
        assertEquals(one.getParent(), intent.getStringExtra("name"));
        RecyclerView pictures = ((Activity) open(intent)).findViewById(R.id.recyclerViewFold);
        assertEquals(2, pictures.getAdapter().getItemCount());
        tap(pictures, 0);
        Intent back = next();
        assertEquals(V_RunSelectPhotoActivity.class.getName(), back.getComponent().getClassName());
        // Only the folder is compared, because item 0 of the folder may be either one.jpg or
        // two.png.
        assertEquals(one.getParent(), new File(back.getStringExtra("image")).getParent());
        assertEquals(frames, back.getIntegerArrayListExtra("framedata"));
        assertEquals(1, back.getIntExtra("postion", -1));
        open(back);
        // Opening the editor from that intent stores the chosen path in its static imagePath.
        assertEquals(back.getStringExtra("image"), V_RunSelectPhotoActivity.imagePath);
    }

    /** Waits (Glide loads off the main thread) until the editor's frame is another than shown. */
    private static Drawable frameShownAfter(Drawable shown) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. The check is by identity, so
        // frameShownAfter(null) waits for any frame to appear. On timeout the unchanged drawable
        // is returned and the caller's assertion fails.
        for (int i = 0; i < 500 && V_RunSelectPhotoActivity.loadingIcon.getDrawable() == shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return V_RunSelectPhotoActivity.loadingIcon.getDrawable();
    }

    @Test
    public void aFrameFromTheTabsReplacesTheFrameAndOutlivesThePhotoPick() throws Exception {
        Activity editor = open(editor(one.getPath()));
        Drawable before = frameShownAfter(null);
        assertNotNull(before);
        RecyclerView row = editor.findViewById(R.id.iconSetRecycler);
        // The tab row must be at least as tall as an item, so the tapped frame is fully laid out
        // and visible.
        assertTrue(row.getHeight() >= row.findViewHolderForAdapterPosition(3).itemView.getHeight());
        tap(row, 3);
        assertNotSame(before, frameShownAfter(before));
        // Tapping position 3 in the tab row stores boy_006 under "images" in the default
        // preferences and sets the static fromSaved flag.
        assertEquals(R.drawable.boy_006, PreferenceManager.getDefaultSharedPreferences(app).getInt("images", 0));
        assertTrue(V_RunSelectPhotoActivity.fromSaved);
        editor.findViewById(R.id.folder_icon).performClick();
        // After a tab pick, the folder button launches without "framedata", so the frame choice
        // lives in the preferences and the static flag rather than in the intent.
        assertFalse(next().hasExtra("framedata"));
        // Reopens the editor with no frame list, the way the folder picker returns after a tab
        // pick; the test passes as long as this launch does not throw.
        open(new Intent(app, V_RunSelectPhotoActivity.class).putExtra("image", one.getPath()));
    }

    private File[] saved() {
        return Environment.getExternalStoragePublicDirectory("Download/VD_VD/VD_DPMAKER").listFiles();
    }

    @Test
    public void saveDrawsAPngAndOpensTheSavedScreen() throws Exception {
        Activity editor = open(editor(one.getPath()));
        editor.findViewById(R.id.saveButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two seconds of looper time let the delayed save run; finish then waits for the scanner
        // thread and runs the callback it posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CompletingMediaScanner.finish();
        // Takes the first entry of the save folder, which must exist and hold the new file by now.
        File png = saved()[0];
        assertTrue(png.getName().matches("DP_\\d+\\.png") && png.length() > 0);
        Intent intent = next();
        assertEquals(V_RunSaveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(png.getAbsolutePath(), intent.getStringExtra("path"));
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        // The loader is the first dialog shown in this test, and it must be closed once the save
        // completes.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void saveToStorageThatTakesNoFilesClosesTheLoaderAndSaysSo() throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory("Download/VD_VD/VD_DPMAKER");
        // delete succeeds only on an existing empty directory, so the save folder must already
        // exist and be empty here.
        assertTrue(folder.delete());
        // The save folder on storage that takes no files (even for root).
        Files.createSymbolicLink(folder.toPath(), Paths.get("/proc"));
        // Writing into a symlink to /proc fails for any user, so the save has to take its failure
        // path.
        open(editor(one.getPath())).findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // A failed save starts no screen.
        assertNull(next());
    }

    @Test
    public void saveWithNoPhotoAsksForOne() throws Exception {
        Activity editor = open(editor(null));
        editor.findViewById(R.id.saveButton).performClick();
        // With no photo, no loader dialog appears at the tap.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CompletingMediaScanner.finish();
        assertNull(next());
        // The dialog asking for a photo appears only after the delay has passed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The share_button id in that dialog is the one that closes it.
        ask.findViewById(R.id.share_button).performClick();
        assertFalse(ask.isShowing());
    }

    @Test
    public void savedScreenSharesAndDeletesThePicture() throws Exception {
        // The picture helper writes straight into the save folder, standing in for an earlier
        // save.
        File png = picture("Download/VD_VD/VD_DPMAKER/DP_1.png");
        V_RunSaveActivity screen = open(new Intent(app, V_RunSaveActivity.class).putExtra("path", png.getAbsolutePath()));
        assertEquals("DP_1.png", ((TextView) screen.findViewById(R.id.v_appBarName)).getText().toString());
        assertEquals(png.getAbsolutePath(), ((TextView) screen.findViewById(R.id.filePath)).getText().toString());

        screen.findViewById(R.id.shareButton).performClick();
        // The started intent is a chooser; the send intent rides inside it under EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(png), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.deleteButton).performClick();
        // Delete goes through an IntentSender request, and the file must still exist until that
        // request is approved.
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        assertTrue(png.exists());
        // Approving the request's saved intent in the provider performs the delete; RESULT_OK is
        // then delivered to the screen so it can finish and report it.
        media.approveDeleteRequest(shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent());
        shadowOf(screen).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertFalse(png.exists());
        assertTrue(screen.isFinishing());
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
    }
}
