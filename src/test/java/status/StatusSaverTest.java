package status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IPreviewActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IStatusPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp.V_IWhatsappAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import hoststandins.StatusDocumentsProvider;
import run.AndroidHost;
import statusdownload.FileUtils;
import statusdownload.MediaItem;
import statusdownload.Prefs;
import statusdownload.StatusFragment;

/**
 * The status saver, reached as from the home tile with the media permission granted.
 * WhatsApp's .Statuses folder lives in Robolectric's external storage and is served by the
 * documents-provider stand-in.
 */
@RunWith(AndroidHost.class)
public class StatusSaverTest {
    /**
     * Document id in "volume:path" form; setUp drops the 8-character "primary:" prefix to get the
     * folder relative to external storage.
     */
    private static final String DOC_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    /**
     * Folder the preview screen saves into; tearDown empties and removes it so each test starts
     * without saved copies.
     */
    private static final File SAVED = new File("/storage/emulated/0/Download/AVD_Video Downloader/My WhatsApp");
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri tree = DocumentsContract.buildTreeDocumentUri(StatusDocumentsProvider.AUTHORITY, DOC_ID);
    private File statuses;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work on the calling thread, so a load finishes within the click or idle()
        // that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this registration, queries against the tree URI would find no provider.
        Robolectric.setupContentProvider(StatusDocumentsProvider.class, StatusDocumentsProvider.AUTHORITY);
        // For example, "primary:Android/media/…/.Statuses".substring(8) gives
        // "Android/media/…/.Statuses" under the external storage root.
        statuses = new File(Environment.getExternalStorageDirectory(), DOC_ID.substring(8));
        statuses.mkdirs();
        // Granted up front so opening the screen does not stop at a permission request;
        // screenShowsToolbarAndStatusFragment denies the permissions again to reach that path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registers an emulated, mounted primary volume rooted at Robolectric's external storage
        // directory, for code that looks volumes up through StorageManager.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
        // The static field is set to null through reflection before each test, so nothing cached
        // in it by one test carries into the next.
        Field prefs = Prefs.class.getDeclaredField("preferences"); // one per process in the app, one per test here
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @After
    public void tearDown() {
        // listFiles gives null when the folder was never created; the loop guard then skips it.
        File[] saved = SAVED.listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
        // File.delete fails on a folder that is not empty, so the files go first, then SAVED, then
        // its parent "AVD_Video Downloader".
        SAVED.delete();
        SAVED.getParentFile().delete();
    }

    private File status(String name) throws Exception {
        File file = new File(statuses, name);
        // The content "status <name>" is unique per file, which lets
        // previewPagesAndSavesTheShownStatus compare the saved copy byte for byte.
        Files.write(file.toPath(), ("status " + name).getBytes());
        return file;
    }

    /**
     * Installs the package together with a MAIN/LAUNCHER activity, so a launch intent for
     * com.whatsapp can resolve; tests that skip this call take the not-installed path.
     */
    private void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void idle() {
        // Runs main-looper tasks due within the next two seconds, including delayed posts, not
        // just those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private V_IWhatsappAct open() {
        // setup() takes the activity through create, start, resume and visible before idle()
        // drains what those steps posted.
        V_IWhatsappAct activity = Robolectric.buildActivity(V_IWhatsappAct.class, new Intent(app, V_IWhatsappAct.class)).setup().get();
        idle();
        return activity;
    }

    private V_IWhatsappAct openWithAccess() {
        Prefs.saveTreeUri(app, tree.toString());
        return open();
    }

    private static ListAdapter grid(Activity activity) {
        return ((GridView) activity.findViewById(R.id.all_status)).getAdapter();
    }

    private static View cell(Activity activity, int position) {
        // Builds a fresh cell from the adapter, with no recycled view, so clicks reach the
        // listeners the adapter binds at that position.
        return grid(activity).getView(position, null, activity.findViewById(R.id.all_status));
    }

    private static String name(MediaItem item) {
        // For a document URI whose last segment decodes to "primary:…/.Statuses/a.jpg", new
        // File(...).getName() gives "a.jpg".
        return new File(Uri.parse(item.getPath()).getLastPathSegment()).getName();
    }

    @Test
    public void screenShowsToolbarAndStatusFragment() {
        installWhatsApp();
        V_IWhatsappAct activity = open();
        assertEquals(app.getString(R.string.str_148), ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StatusFragment);

        // With the permissions denied and never requested before, the downloads button must ask
        // the system for them instead of showing the settings dialog.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        activity.findViewById(R.id.ivDownloads).performClick(); // never asked before: the system prompt, not the settings dialog
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Once granted, the same button opens the downloaded-items screen.
        activity.findViewById(R.id.ivDownloads).performClick();
        assertEquals(V_Items_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.whatsappButton).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantOpensPickerAtStatusesAndKeepsTheTree() throws Exception {
        installWhatsApp();
        status("a.jpg");
        V_IWhatsappAct activity = open();
        // With no tree URI stored, opening the screen shows the access sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.status_select_folder).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker starts at the .Statuses document of the system external-storage documents
        // provider, with the id percent-encoded.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses",
                picker.intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString());

        // Returning the tree as if picked from the folder chooser makes the screen store it in
        // Prefs, list the one file and dismiss the sheet.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();
        assertEquals(tree.toString(), Prefs.getTreeUri(app));
        assertEquals(1, grid(activity).getCount());
        assertFalse(sheet.isShowing());

        // Clears the intents recorded so far, so the assertNull below sees only what the second
        // screen started: with the stored tree, no picker.
        shadowOf(app).clearNextStartedActivities();
        V_IWhatsappAct next = open();
        assertEquals(1, grid(next).getCount());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void listsStatusesWithVideoMarkEmptyStateAndRefresh() throws Exception {
        V_IWhatsappAct activity = openWithAccess();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());

        // Written after the first load, so only the refresh below can find them; .nomedia makes
        // three files, of which two are expected to be listed.
        status("a.jpg");
        status("b.mp4");
        status(".nomedia");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.SwipeRefreshLayout);
        // The swipe gesture is not simulated, so the test sets the refreshing state and calls the
        // private listener read through field().
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // Still visible before idle(), so the listing is posted to the main looper and not done
        // inside onRefresh.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(2, grid(activity).getCount());
        int videoMarks = 0;
        // Cell order is not fixed, so the test counts video marks and expects exactly one, from
        // b.mp4.
        for (int i = 0; i < 2; i++) {
            videoMarks += cell(activity, i).findViewById(R.id.status_video_tag).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, videoMarks);
        GridView shown = activity.findViewById(R.id.all_status);
        // Takes whichever attached child has its video mark hidden, that is, the a.jpg cell.
        View picture = shown.getChildAt(0).findViewById(R.id.status_video_tag).getVisibility() == View.GONE
                ? shown.getChildAt(0) : shown.getChildAt(1);
        ImageView thumb = picture.findViewById(R.id.status_thumb);
        // At most 300 rounds of 10 ms, about 3 seconds, each idling the main looper so the Glide
        // result can reach the ImageView.
        for (int i = 0; i < 300 && thumb.getDrawable() == null; i++) { // Glide loads off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumb.getDrawable());
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the exact runtime class, not its superclasses, so the
        // field must be declared there.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void shareSendsTheStatusUriAndType() throws Exception {
        status("a.jpg");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.Share";
        // Gives ACTION_SEND for image/jpeg a resolvable target, so a chooser can be started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), target);
        V_IWhatsappAct activity = openWithAccess();
        cell(activity, 0).findViewById(R.id.status_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream is the document URI built from the stored tree and the file's full document
        // id.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, DOC_ID + "/a.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesOrKeeps() throws Exception {
        File file = status("a.jpg");
        V_IWhatsappAct activity = openWithAccess();
        cell(activity, 0).findViewById(R.id.status_delete).performClick();
        // Cancel must leave both the file and the grid entry in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.status_cancel).performClick();
        assertTrue(file.exists());
        assertEquals(1, grid(activity).getCount());

        // The cell is rebuilt after the first dialog, so the second delete click uses a fresh view
        // at position 0.
        cell(activity, 0).findViewById(R.id.status_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_confirm).performClick();
        assertFalse(file.exists());
        assertEquals(0, grid(activity).getCount());
        assertEquals("deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewPagesAndSavesTheShownStatus() throws Exception {
        status("a.jpg");
        status("b.mp4");
        V_IWhatsappAct activity = openWithAccess();
        cell(activity, 0).findViewById(R.id.status_card).performClick();
        // The card click starts the preview for a result and passes the listed items in the
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(V_IPreviewActivity.class.getName(), intent.getComponent().getClassName());

        // The preview is built from that same intent, as the framework would launch it.
        V_IPreviewActivity preview = Robolectric.buildActivity(V_IPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Clicking the details area saves only the page now shown, page 1.
        preview.findViewById(R.id.detailsLayout).performClick();

        ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("images");
        // Which status sits at index 1 depends on list order, so its name is read back from the
        // intent's "images" list.
        String shown = name(items.get(1));
        assertArrayEquals(("status " + shown).getBytes(), Files.readAllBytes(new File(SAVED, shown).toPath()));
        assertFalse(new File(SAVED, name(items.get(0))).exists());
        // Exactly one path is handed to the media scanner: the copy just saved.
        assertEquals(Set.of(new File(SAVED, shown).getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPagePlaysInStatusPlayer() throws Exception {
        status("b.mp4");
        V_IWhatsappAct activity = openWithAccess();
        cell(activity, 0).findViewById(R.id.status_card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        V_IPreviewActivity preview = Robolectric.buildActivity(V_IPreviewActivity.class, intent).setup().get();
        // Lets the pager create and attach its page, so getChildAt(0) below is not null.
        idle();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.playButton).performClick();

        Intent play = shadowOf(preview).getNextStartedActivity();
        assertEquals(V_IStatusPlayerActivity.class.getName(), play.getComponent().getClassName());
        String uri = ((MediaItem) intent.getParcelableArrayListExtra("images").get(0)).getPath();
        // The play click also stores the status URI in the static FileUtils.videoPath.
        assertEquals(uri, FileUtils.videoPath);
        V_IStatusPlayerActivity player = Robolectric.buildActivity(V_IStatusPlayerActivity.class, play).setup().get();
        // The player's VideoView must be given the same URI that the preview passed on.
        assertEquals(uri, shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void withoutWhatsAppTheCodeToastsAndOpensTheStore() {
        V_IWhatsappAct activity = open();
        // Without the package installed, the grant button only toasts and starts nothing.
        activity.findViewById(R.id.grantButton).performClick();
        assertEquals("Please Install WhatsApp For Download Status!!!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.whatsappButton).performClick();
        // The open-app button then falls back to the store listing URI for com.whatsapp.
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
