package status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_DownloadViewActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_PagerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Second_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import hoststandins.MediaStoreProvider;
import run.AndroidHost;

/**
 * The downloaded-items screens, reached as from the home gallery tile. Two sub-folders
 * of the app's download folder hold a few files; the media-store stand-in indexes them for the
 * system delete requests (API 35 here).
 */
@RunWith(AndroidHost.class)
public class DownloadedItemsTest {
    /**
     * An absolute path on the machine running the tests; setUp and tearDown delete everything
     * under it.
     */
    private static final File ROOT = new File("/storage/emulated/0/Download/AVD_Video Downloader");
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaStoreProvider mediaStore;

    @Before
    public void setUp() throws Exception {
        // Removing leftovers from an earlier or failed run means every test starts from the same
        // four files.
        deleteTree(ROOT);
        file("My WhatsApp/a.jpg");
        file("My WhatsApp/b.mp4");
        file("ninegag/c.mp4");
        // notes holds only a text file. The folder list is expected to leave it out, which is why
        // it shows 2 folders and not 3.
        file("notes/readme.txt");
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        mediaStore.addFolder(ROOT);
        // A static flag that outlives each test, so it is cleared here.
        V_DownloadViewActivity.itemsChanged = false;
    }

    @After
    public void tearDown() {
        deleteTree(ROOT);
    }

    private static void file(String path) throws Exception {
        File file = new File(ROOT, path);
        file.getParentFile().mkdirs();
        // Each file's relative path becomes its contents, so no file is empty.
        Files.write(file.toPath(), path.getBytes());
    }

    /**
     * Deletes in post-order: children first, then the directory itself. listFiles returns null for
     * a plain file or a missing path, which ends the recursion, and a failed delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Creates and binds a holder of view type 0 straight from the adapter, so the row exists
        // even at positions the RecyclerView has not laid out. Clicks on it reach the listeners
        // that the bind set up.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static int rowOf(Activity activity, String folder) {
        for (int i = 0; i < count(activity, R.id.recyclerView); i++) {
            // Matches on the shown folderTitle text rather than the position, so the test does not
            // depend on the adapter's order. A missing folder fails the test with its name.
            if (folder.equals(((TextView) row(activity, R.id.recyclerView, i).findViewById(R.id.folderTitle)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(folder + " not listed");
    }

    private ActivityController<V_Items_Activity> folders() {
        return Robolectric.buildActivity(V_Items_Activity.class, new Intent(app, V_Items_Activity.class)).setup();
    }

    private V_DownloadViewActivity openFolder(Activity list, String folder) {
        // The row click must start an intent that carries foldername; the file screen is then
        // built from that exact intent.
        row(list, R.id.recyclerView, rowOf(list, folder)).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(folder, intent.getStringExtra("foldername"));
        return Robolectric.buildActivity(V_DownloadViewActivity.class, intent).setup().get();
    }

    /** What the system does when the user allows the app's delete request. */
    private void allowDeleteRequest(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        mediaStore.approveDeleteRequest(shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent());
        // The activity is then given RESULT_OK for the same request code. idle() runs whatever the
        // result handler posts, so the list is current before the asserts.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void listsMediaFoldersWithCountsAndButtons() {
        V_Items_Activity activity = folders().get();
        assertEquals(2, count(activity, R.id.recyclerView));
        // My WhatsApp holds a.jpg and b.mp4, hence 2; ninegag holds only c.mp4, hence 1.
        assertEquals("2 Media", ((TextView) row(activity, R.id.recyclerView, rowOf(activity, "My WhatsApp")).findViewById(R.id.folderCount)).getText().toString());
        assertEquals("1 Media", ((TextView) row(activity, R.id.recyclerView, rowOf(activity, "ninegag")).findViewById(R.id.folderCount)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        activity.findViewById(R.id.tv_home).performClick();
        assertEquals(V_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_settings).performClick();
        assertEquals(V_SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingFoldersThroughTheSystemRequestEmptiesTheList() {
        V_Items_Activity activity = folders().get();
        // Rows are looked up by name because positions can change as folders are removed.
        row(activity, R.id.recyclerView, rowOf(activity, "ninegag")).findViewById(R.id.deleteButton).performClick();
        allowDeleteRequest(activity);
        assertFalse(new File(ROOT, "ninegag/c.mp4").exists());
        // After approval, c.mp4 is gone from disk and only one folder row is left.
        assertEquals(1, count(activity, R.id.recyclerView));

        // Only My WhatsApp is left, so it is at position 0.
        row(activity, R.id.recyclerView, 0).findViewById(R.id.deleteButton).performClick();
        allowDeleteRequest(activity);
        assertFalse(new File(ROOT, "My WhatsApp/a.jpg").exists());
        assertEquals(0, count(activity, R.id.recyclerView));
        // Once the last folder is gone, the empty-state text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void folderShowsItsFilesWithPlayMarkOnVideos() {
        V_DownloadViewActivity files = openFolder(folders().get(), "My WhatsApp");
        assertEquals(2, count(files, R.id.recyclerViewFiles));
        int playMarks = 0;
        // Of a.jpg and b.mp4 only the video is expected to show the play icon, so exactly one mark
        // is counted.
        for (int i = 0; i < 2; i++) {
            playMarks += row(files, R.id.recyclerViewFiles, i).findViewById(R.id.playIcon).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, playMarks);
    }

    @Test
    public void shareSendsTheFile() {
        V_DownloadViewActivity files = openFolder(folders().get(), "ninegag");
        row(files, R.id.recyclerViewFiles, 0).findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // ninegag's only file is c.mp4, so the share intent inside the chooser should carry its
        // file URI and a video type.
        assertEquals(Uri.fromFile(new File(ROOT, "ninegag/c.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", send.getType());
    }

    @Test
    public void deletingFilesUpdatesGridClosesWhenEmptyAndRecountsFolders() {
        ActivityController<V_Items_Activity> list = folders();
        V_DownloadViewActivity files = openFolder(list.get(), "My WhatsApp");
        // The list is paused and stopped, as it would be while hidden behind the file screen.
        // restart() later tests that it recounts when it comes back.
        list.pause().stop();
        row(files, R.id.recyclerViewFiles, 0).findViewById(R.id.deleteButton).performClick();
        allowDeleteRequest(files);
        assertEquals(1, count(files, R.id.recyclerViewFiles));
        assertEquals(1, new File(ROOT, "My WhatsApp").list().length);
        // One file is left, so the grid stays open.
        assertFalse(files.isFinishing());

        row(files, R.id.recyclerViewFiles, 0).findViewById(R.id.deleteButton).performClick();
        allowDeleteRequest(files);
        assertEquals(0, new File(ROOT, "My WhatsApp").list().length);
        // When the last file is deleted, the file screen finishes by itself.
        assertTrue(files.isFinishing());

        list.restart().resume();
        assertEquals(1, count(list.get(), R.id.recyclerView));
        // The emptied folder is no longer listed, so ninegag is now the only row.
        assertEquals(0, rowOf(list.get(), "ninegag"));
    }

    @Test
    public void pagerStepsThroughFilesAndPlaysVideos() {
        V_DownloadViewActivity files = openFolder(folders().get(), "My WhatsApp");
        row(files, R.id.recyclerViewFiles, 0).performClick();
        Intent intent = shadowOf(files).getNextStartedActivity();
        ArrayList<String> paths = intent.getStringArrayListExtra("file_paths");
        // The first row was clicked, so the pager opens at index 0 of the folder's paths.
        assertEquals(0, intent.getIntExtra("postion_download", -1));

        V_PagerActivity pager = Robolectric.buildActivity(V_PagerActivity.class, intent).setup().get();
        TextView title = pager.findViewById(R.id.titleText);
        assertEquals(new File(paths.get(0)).getName(), title.getText().toString());
        pager.findViewById(R.id.previous).performClick();
        // At index 0, previous stays on the same file and shows a toast instead of moving.
        assertEquals("Not Previous Media !", ShadowToast.getTextOfLatestToast());
        pager.findViewById(R.id.next).performClick();
        assertEquals(new File(paths.get(1)).getName(), title.getText().toString());
        pager.findViewById(R.id.next).performClick();
        // There are two paths, so after one step forward, next is at the end and shows the
        // matching toast.
        assertEquals("Not Next Media !", ShadowToast.getTextOfLatestToast());

        // The pager's page views only exist once the main looper has run its pending work, so
        // idle() comes before searching its children.
        idle();
        ViewPager viewPager = pager.findViewById(R.id.simpleViewPager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View play = viewPager.getChildAt(i).findViewById(R.id.playButton);
            // Only the page that holds the video has a visible play button, so exactly one click
            // is expected to start the player.
            if (play.getVisibility() == View.VISIBLE) {
                play.performClick();
            }
        }
        Intent player = shadowOf(pager).getNextStartedActivity();
        assertEquals(V_Second_VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("filePath").endsWith("b.mp4"));
        assertEquals(paths, player.getStringArrayListExtra("list"));
        // The player gets the whole path list along with ppos, the position of the played file in
        // that list.
        assertEquals(paths.indexOf(player.getStringExtra("filePath")), player.getIntExtra("ppos", -1));
    }
}
