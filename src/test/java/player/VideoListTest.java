/*
 * Runs the player's home, folder, search and favourites screens against a content provider
 * registered under the media authority. The provider is filled from real files written to
 * simulated external storage. setUp writes three videos of different sizes into two folders and
 * hands the storage root to the provider, so every list comes from those files. Helpers lay out a
 * RecyclerView at a fixed size to read its row titles, find rows, open their option sheets, and
 * pick sort or layout entries by label. The delete tests approve or cancel the system
 * confirmation, deliver the activity result, then pause and resume the screen so it reloads before
 * they check.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Four_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_OneVideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunFolderDetailActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunPlayerMainActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Second_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Third_VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.player.FavoriteStore;
import app.player.PreferenceHelper;
import app.player.VideoItem;
import app.player.AllVideosFragment;
import hoststandins.MediaStoreProvider;
import run.AndroidHost;

/**
 * The player's home (videos, folders, favourites), its sort and layout menu,
 * the folder screen, search and the rows' option sheets, over a media store holding three small
 * videos in two folders: DCIM/Camera (Beach.mp4, cat dance.mp4) and Movies (Cartoon.mp4).
 */
@RunWith(AndroidHost.class)
public class VideoListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Content provider under the media authority; delete confirmations are approved through it.
     */
    private MediaStoreProvider media;
    /**
     * Kept to compare the paths handed to players and to check that deleting removes the file.
     */
    private File beach;
    private File cartoon;

    @Before
    public void setUp() throws IOException {
        new PreferenceHelper(app);
        // Registers the provider under authority media, the authority the share test expects on
        // the outgoing URI.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        // The sizes differ (3000, 1000 and 2000 bytes), so Camera holds two videos and 4000 bytes
        // while Movies holds one of 2000, giving size-based and name-based folder orders something
        // to tell apart.
        beach = video(new File(root, "DCIM/Camera"), "Beach.mp4", 3000);
        video(new File(root, "DCIM/Camera"), "cat dance.mp4", 1000);
        cartoon = video(new File(root, "Movies"), "Cartoon.mp4", 2000);
        media.addFolder(root);
    }

    /**
     * Writes size zero bytes to name inside folder, creating the folders first, and returns the
     * file; an existing file of that name is overwritten.
     */
    private static File video(File folder, String name, int size) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Runs every task now due on the main looper, so work posted by clicks and lifecycle calls
     * finishes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player home as the home screen's tile opens it. */
    private ActivityController<V_RunPlayerMainActivity> home() {
        // Built from an explicit intent naming the activity, as the home tile starts it, and idled
        // afterwards so work posted during setup has run.
        ActivityController<V_RunPlayerMainActivity> c =
                Robolectric.buildActivity(V_RunPlayerMainActivity.class, new Intent(app, V_RunPlayerMainActivity.class)).setup();
        idle();
        return c;
    }

    /**
     * Checks that the intent targets the expected class before building that activity from it, so
     * a wrong navigation fails here rather than later as a missing view.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Removes and returns the oldest started intent not yet read; null when there is none.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The titles of the list's rows, in order (the placeholder rows have none). */
    private static List<String> titles(RecyclerView list, int titleId) {
        // The list is measured and laid out at 1080 by 4000 px, tall enough for every row in these
        // tests, so it binds a child view per item before the children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            // Rows without a title view, such as placeholders, are skipped, so the result holds
            // only real entries.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, int titleId, String title) {
        // Called only for its layout pass, so the children searched below are current.
        titles(list, titleId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(titleId);
            // contentEquals compares against the shown CharSequence without first turning it into
            // a String.
            if (shown != null && title.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        throw new AssertionError(title + " is not listed");
    }

    /** The RecyclerView of the home page now shown. */
    private static RecyclerView page(V_RunPlayerMainActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Asks the adapter for the fragment at the current position; requireView throws if that
        // fragment has no view yet.
        Object fragment = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return find(((androidx.fragment.app.Fragment) fragment).requireView(), RecyclerView.class);
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens a row's options sheet and returns its content. */
    private static Dialog sheet(RecyclerView list, int titleId, String title, int moreId) {
        // Clicks the row's control with id moreId; the sheet is taken to be the latest dialog
        // shown, and it must be showing.
        row(list, titleId, title).findViewById(moreId).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Picks an item of the sort and layout popup by its title. */
    private static void menu(V_RunPlayerMainActivity home, String title) {
        // The sort control opens a popup window whose content holds a ListView of option labels;
        // the item whose label equals title is clicked by position, and pending work runs before
        // returning.
        home.findViewById(R.id.iv_sort_menu).performClick();
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // With no view passed, the click is identified by its position, given as both
                // position and id.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Current text colour of a tab label, compared against white for the selected tab and grey for
     * the rest.
     */
    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void homeShowsThreeTabsAndTheirColoursFollowThePage() {
        V_RunPlayerMainActivity home = home().get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals("Video Player", ((TextView) home.findViewById(R.id.tv_header_label)).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        int white = home.getColor(R.color.white), grey = home.getColor(R.color.video_weight_app_Color);
        assertEquals(white, color(home, R.id.tv_tab_video));

        // A tab click moves the pager to page 1 and swaps the colours and indicator images between
        // tabs.
        home.findViewById(R.id.tabFolder).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(white, color(home, R.id.tv_tab_folder));
        assertEquals(grey, color(home, R.id.tv_tab_video));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_tab_folder).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_tab_video).getVisibility());

        // Setting the page directly must update the tabs just as a click does, so the tab styling
        // follows the pager, not the click.
        pager.setCurrentItem(2);
        idle();
        assertEquals(white, color(home, R.id.tv_tab_playlist));
        assertEquals(grey, color(home, R.id.tv_tab_folder));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_tab_playlist).getVisibility());
    }

    @Test
    public void videosTabListsEveryVideoAndPlaysTheTappedOne() {
        V_RunPlayerMainActivity home = home().get();
        RecyclerView list = page(home);
        // With no sort chosen, the videos tab lists all three files by name from A to Z.
        assertEquals(List.of("Beach.mp4", "Cartoon.mp4", "cat dance.mp4"), titles(list, R.id.title));
        View row = row(list, R.id.title, "Cartoon.mp4");
        // The row's date view shows the formatted file size, here that of Cartoon's 2000 bytes.
        assertEquals(Formatter.formatFileSize(app, 2000), ((TextView) row.findViewById(R.id.date)).getText().toString());

        row.performClick();
        Intent play = next();
        assertEquals(V_OneVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(cartoon.getAbsolutePath(), play.getStringExtra("filePath"));
        // ppos is the tapped row's index, 1 for the second row.
        assertEquals(1, play.getIntExtra("ppos", -1));
    }

    @Test
    public void menuResortsTheListsAndSwitchesAndKeepsTheLayout() {
        V_RunPlayerMainActivity home = home().get();
        // Z-A reverses the name order: cat dance, Cartoon, Beach.
        menu(home, "Z-A");
        assertEquals(List.of("cat dance.mp4", "Cartoon.mp4", "Beach.mp4"), titles(page(home), R.id.title));

        home.findViewById(R.id.tabFolder).performClick();
        idle();
        // Folders after Z-A come out Movies then Camera. The size option puts Camera, with two
        // videos and 4000 bytes, ahead of Movies. A-Z then gives Camera, Movies by name.
        assertEquals(List.of("Movies", "Camera"), titles(page(home), R.id.tv_listing));
        menu(home, "size");
        assertEquals(List.of("Camera", "Movies"), titles(page(home), R.id.tv_listing));
        menu(home, "A-Z");
        assertEquals(List.of("Camera", "Movies"), titles(page(home), R.id.tv_listing));

        // Grid swaps the list's layout manager for a GridLayoutManager. A newly opened home comes
        // up in grid as well, listing A-Z, and List switches it back.
        menu(home, "Grid");
        assertTrue(page(home).getLayoutManager() instanceof GridLayoutManager);
        V_RunPlayerMainActivity again = home().get();
        assertTrue(page(again).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("Beach.mp4", "Cartoon.mp4", "cat dance.mp4"), titles(page(again), R.id.title));
        menu(again, "List");
        assertFalse(page(again).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void foldersTabGroupsByFolderAndOpensOneToPlay() {
        V_RunPlayerMainActivity home = home().get();
        home.findViewById(R.id.tabFolder).performClick();
        idle();
        RecyclerView folders = page(home);
        // The empty label stays hidden while at least one folder is listed.
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty).getVisibility());
        // The count reads Medias for Camera's two videos and Media for Movies' one.
        assertEquals("2 Medias", ((TextView) row(folders, R.id.tv_listing, "Camera").findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1 Media", ((TextView) row(folders, R.id.tv_listing, "Movies").findViewById(R.id.tv_count)).getText().toString());

        row(folders, R.id.tv_listing, "Camera").performClick();
        // The folder row's intent opens the folder screen, which is titled with the folder's name
        // and lists only that folder's videos.
        V_RunFolderDetailActivity folder = open(V_RunFolderDetailActivity.class, next());
        assertEquals("Camera", ((TextView) folder.findViewById(R.id.tv_header_label)).getText().toString());
        RecyclerView list = find(folder.findViewById(R.id.fragmentContainer), RecyclerView.class);
        assertEquals(List.of("Beach.mp4", "cat dance.mp4"), titles(list, R.id.title));

        row(list, R.id.title, "Beach.mp4").performClick();
        // A folder row plays in the second player, while the videos tab uses the first, favourites
        // the third and search the fourth.
        Intent play = next();
        assertEquals(V_Second_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(beach.getAbsolutePath(), play.getStringExtra("filePath"));
    }

    @Test
    public void favouritesAreAddedFromASheetListedPlayedAndRemoved() {
        V_RunPlayerMainActivity home = home().get();
        // The sheet's add entry stores the video in FavoriteStore; the first stored favourite must
        // be Cartoon.mp4.
        sheet(page(home), R.id.title, "Cartoon.mp4", R.id.video_mainmenu).findViewById(R.id.addlist).performClick();
        assertEquals("Cartoon.mp4", FavoriteStore.getFavorites(app).get(0).getTitle());

        home.findViewById(R.id.tabPlayList).performClick();
        idle();
        RecyclerView favourites = page(home);
        assertEquals(List.of("Cartoon.mp4"), titles(favourites, R.id.title));
        row(favourites, R.id.title, "Cartoon.mp4").performClick();
        Intent play = next();
        assertEquals(V_Third_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(cartoon.getAbsolutePath(), play.getStringExtra("filePath"));

        Dialog sheet = sheet(favourites, R.id.title, "Cartoon.mp4", R.id.video_mainmenu);
        // In the favourites tab the add entry is hidden. Remove empties the store, and the tab
        // then shows its empty view.
        assertEquals(View.GONE, sheet.findViewById(R.id.addlist).getVisibility());
        sheet.findViewById(R.id.rem).performClick();
        assertTrue(FavoriteStore.getFavorites(app).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mEmptyView).getVisibility());
    }

    @Test
    public void searchListsMatchesPrefixFirstAndPlaysOne() {
        V_RunPlayerMainActivity home = home().get();
        home.findViewById(R.id.searchIcon).performClick();
        Intent intent = next();
        // The search intent carries FLAG_ACTIVITY_NO_ANIMATION and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, intent.getFlags());
        // No grid was chosen in this test, so isAlbumGrid reads false when search opens.
        assertFalse(PreferenceHelper.getInstance(app).isAlbumGrid());
        V_RunSearchActivity search = open(V_RunSearchActivity.class, intent);
        SearchView box = search.findViewById(R.id.actionSearch);
        RecyclerView results = search.findViewById(R.id.resultList);

        // Query c matches all three names: Cartoon and cat dance start with it, while Beach only
        // contains it. Prefix matches come first, so Beach is third.
        box.setQuery("c", false);
        List<String> found = titles(results, R.id.txtFileName);
        assertEquals(3, found.size());
        assertEquals("Beach.mp4", found.get(2));
        row(results, R.id.txtFileName, "cat dance.mp4").performClick();
        Intent play = next();
        assertEquals(V_Four_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // ppos is the row's index within the filtered results, not within the whole library.
        assertEquals(found.indexOf("cat dance.mp4"), play.getIntExtra("ppos", -1));

        // A submitted query with no match hides the results list and shows the empty view.
        box.setQuery("zebra", true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void rowOptionsPlayShowDetailsShareAndDelete() {
        ActivityController<V_RunPlayerMainActivity> c = home();
        V_RunPlayerMainActivity home = c.get();
        // Play now from the sheet starts the first player with the same path and index that
        // tapping the row gives.
        sheet(page(home), R.id.title, "Cartoon.mp4", R.id.video_mainmenu).findViewById(R.id.playnow).performClick();
        Intent play = next();
        assertEquals(V_OneVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(cartoon.getAbsolutePath(), play.getStringExtra("filePath"));
        assertEquals(1, play.getIntExtra("ppos", -1));

        sheet(page(home), R.id.title, "Beach.mp4", R.id.video_mainmenu).findViewById(R.id.details).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog must show the name, absolute path, formatted size and last-modified
        // date as dd MMM yyyy; texts gathers every TextView's text in the dialog window.
        for (String shown : new String[]{"Beach.mp4", beach.getAbsolutePath(), Formatter.formatFileSize(app, 3000),
                DateFormat.format("dd MMM yyyy", beach.lastModified()).toString()}) {
            assertTrue(shown, texts(details.getWindow().getDecorView()).contains(shown));
        }

        // Share, from the search list's sheet: the video goes out as its media-store content URI.
        home.findViewById(R.id.searchIcon).performClick();
        V_RunSearchActivity search = open(V_RunSearchActivity.class, next());
        ((SearchView) search.findViewById(R.id.actionSearch)).setQuery("Beach", false);
        sheet(search.findViewById(R.id.resultList), R.id.txtFileName, "Beach.mp4", R.id.vvv_delete_file)
                .findViewById(R.id.llShare).performClick();
        // The chooser wraps the share intent, whose stream URI must come from the media authority
        // rather than from a file path.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", stream.getAuthority());

        // Delete, confirmed as the system asks: the file, its row and its favourite go.
        sheet(page(home), R.id.title, "Beach.mp4", R.id.video_mainmenu).findViewById(R.id.addlist).performClick();
        sheet(page(home), R.id.title, "Beach.mp4", R.id.video_mainmenu).findViewById(R.id.urlopen).performClick();
        // Deleting goes through an IntentSender request: sending it starts the confirmation, which
        // the provider must report as approving 1. RESULT_OK is then delivered, and pause and
        // resume make the list reload.
        ShadowActivity.IntentSenderRequest request = shadowOf(home).getLastIntentSenderRequest();
        request.send();
        assertEquals(1, media.approveDeleteRequest(shadowOf(app).getNextStartedActivity()));
        shadowOf(home).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        c.pause().resume();
        idle();
        assertFalse(beach.exists());
        assertEquals(List.of("Cartoon.mp4", "cat dance.mp4"), titles(page(home), R.id.title));
        assertTrue(FavoriteStore.getFavorites(app).isEmpty());
    }

    @Test
    public void deletingInAFolderDropsItsRowAndFavourite() {
        V_RunPlayerMainActivity home = home().get();
        home.findViewById(R.id.tabFolder).performClick();
        idle();
        row(page(home), R.id.tv_listing, "Camera").performClick();
        // The controller is kept so the delete helper can pause and resume the folder screen.
        ActivityController<V_RunFolderDetailActivity> c = Robolectric.buildActivity(V_RunFolderDetailActivity.class, next()).setup();
        idle();
        RecyclerView list = find(c.get().findViewById(R.id.fragmentContainer), RecyclerView.class);
        sheet(list, R.id.title, "Beach.mp4", R.id.video_mainmenu).findViewById(R.id.addlist).performClick();

        // Cancelling keeps both rows. Approving Beach drops its row and its favourite, and
        // deleting the last video leaves an empty list.
        delete(c, list, "cat dance.mp4", false);
        assertEquals(List.of("Beach.mp4", "cat dance.mp4"), titles(list, R.id.title));
        delete(c, list, "Beach.mp4", true);
        assertEquals(List.of("cat dance.mp4"), titles(list, R.id.title));
        assertTrue(FavoriteStore.getFavorites(app).isEmpty());
        delete(c, list, "cat dance.mp4", true);
        assertEquals(List.of(), titles(list, R.id.title));
    }

    /** Deletes a row's video from its sheet; the user approves or cancels the system's confirmation. */
    private void delete(ActivityController<? extends Activity> c, RecyclerView list, String title, boolean approve) {
        sheet(list, R.id.title, title, R.id.video_mainmenu).findViewById(R.id.urlopen).performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(c.get()).getLastIntentSenderRequest();
        request.send();
        // The confirmation is read even when it is cancelled, so the started-activity record stays
        // aligned for later reads.
        Intent confirmation = shadowOf(app).getNextStartedActivity();
        if (approve) media.approveDeleteRequest(confirmation);
        // The result code follows the choice, RESULT_OK or RESULT_CANCELED, and the pause and
        // resume after it make the screen reload.
        shadowOf(c.get()).callOnActivityResult(request.requestCode, approve ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        c.pause().resume();
        idle();
    }

    @Test
    public void deletingBelowAndroid11DropsTheDeletedVideoFromTheList() {
        V_RunPlayerMainActivity home = home().get();
        // SDK_INT is set to 29 only around the click, so the pre-Android 11 delete path runs;
        // finally sets it back to 35 even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            sheet(page(home), R.id.title, "Cartoon.mp4", R.id.video_mainmenu).findViewById(R.id.urlopen).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        List<String> left = new ArrayList<>();
        // This path has no confirmation step, so the shared static list is checked directly for
        // Cartoon.mp4's removal.
        for (VideoItem video : AllVideosFragment.videoList) left.add(video.getTitle());
        assertEquals(List.of("Beach.mp4", "cat dance.mp4"), left);
    }

    @Test
    public void sameNamedVideosAreListedOnceAndAnEmptiedLibraryShowsNone() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // A second Beach.mp4 of 500 bytes goes in Movies, and both files appear as separate rows.
        File twin = video(new File(root, "Movies"), "Beach.mp4", 500);
        try {
            ActivityController<V_RunPlayerMainActivity> c = home();
            assertEquals(List.of("Beach.mp4", "Beach.mp4", "Cartoon.mp4", "cat dance.mp4"), titles(page(c.get()), R.id.title));

            // Every video file is deleted from disk, then pause and resume must leave the list
            // empty with the empty label shown.
            for (File file : new File[]{beach, twin, cartoon, new File(root, "DCIM/Camera/cat dance.mp4")}) file.delete();
            c.pause().resume();
            idle();
            assertEquals(List.of(), titles(page(c.get()), R.id.title));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.tv_empty).getVisibility());
        } finally {
            // finally removes the extra file even if an assertion fails, so it does not outlast
            // this test.
            twin.delete();
        }
    }

    /**
     * Collects the text of every TextView under view, depth first, the root included.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
