package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_DownloadViewActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Four_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_OneVideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_RunSearchActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Second_VideoPlayerActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer.V_Third_VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.player.PlaybackSession;
import app.player.VideoItem;
import app.player.FavoritesFragment;
import app.player.AllVideosFragment;
import common.DownloadPaths;
import run.AndroidHost;

/**
 * Each player, opened with the extras its caller puts, on Robolectric's VideoView: the title, the bars
 * that hide while playing, play and pause, the seek bar and times, previous and next through its list, lock and
 * unlock, the four resize steps and back.
 */
@RunWith(AndroidHost.class)
@Config(qualifiers = "w600dp-h1000dp")
public class PlayersTest {
    private static final String DIR = "/storage/emulated/0/Movies/";

    private static ArrayList<VideoItem> videos(String... names) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String name : names) list.add(new VideoItem(name, DIR + name, "", "", "", "1 MB", 65000, DIR + name));
        return list;
    }

    /** Each player as its caller sees it: the result it holds when it first finishes is the one delivered. */
    private static int resultAtFinish;

    private static void finishing(Activity a) {
        if (!a.isFinishing()) resultAtFinish = shadowOf(a).getResultCode();
    }

    public static class One extends V_OneVideoPlayerActivity {
        @Override public void finish() { finishing(this); super.finish(); }
    }

    public static class Second extends V_Second_VideoPlayerActivity {
        @Override public void finish() { finishing(this); super.finish(); }
    }

    public static class Third extends V_Third_VideoPlayerActivity {
        @Override public void finish() { finishing(this); super.finish(); }
    }

    public static class Four extends V_Four_VideoPlayerActivity {
        @Override public void finish() { finishing(this); super.finish(); }
    }

    /** The retriever cannot open b.mp4, where each player opens: the player still sets up and plays. */
    @Before
    public void unreadableFirstVideo() {
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(DIR + "b.mp4"),
                new IllegalArgumentException());
    }

    /** The intent a list row builds (AllVideosFragment, FolderVideosFragment, FavoritesFragment, VideoAdapter, ImagePagerAdapter). */
    private static Intent open(Class<? extends Activity> player, String name, int ppos) {
        return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("filePath", DIR + name)
                .putExtra("type_", "download").putExtra("fileName", "").putExtra("layout", "ruf").putExtra("ppos", ppos);
    }

    @Test
    public void oneFromVideosTabAlsoAfterRotation() {
        AllVideosFragment.videoList = videos("a.mp4", "b.mp4", "c.mp4");
        // The rating is due on every fifth open: here the one that rotation makes.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("rating_open", 4).commit();
        ActivityController<One> c = Robolectric.buildActivity(One.class, open(One.class, "b.mp4", 1)).setup();
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange().visible();
        play(c, R.id.videoView, R.id.back_button, R.id.title_view, R.id.play_pause_button, R.id.seek_bar,
                R.id.current_time_view, R.id.duration_view, R.id.prevButton, R.id.nextButton, R.id.lock_button,
                R.id.lockOverlay, R.id.rotate_button, R.id.top_bar, R.id.touch_area);
    }

    @Test
    public void secondFromDownloadsPagerAndFolderDetail() {
        V_DownloadViewActivity.pagerOpened = true;
        Intent intent = open(Second.class, "b.mp4", 2).putExtra("fileName", "b.mp4").putStringArrayListExtra("list",
                new ArrayList<>(Arrays.asList(DIR + "a.mp4", DIR + "x.jpg", DIR + "b.mp4", DIR + "c.mp4")));
        int[] ids = {R.id.videoView, R.id.backButton, R.id.titleText, R.id.playPauseButton, R.id.seekBar,
                R.id.currentTimeText, R.id.durationText, R.id.previousButton, R.id.nextButton, R.id.lockButton,
                R.id.gestureLockContainer, R.id.resizeButton, R.id.topBar, R.id.touch_overlay};
        play(Robolectric.buildActivity(Second.class, intent).setup(), ids);

        // From a folder's list there is no "list": next keeps the video.
        V_DownloadViewActivity.pagerOpened = false;
        Activity a = Robolectric.buildActivity(V_Second_VideoPlayerActivity.class,
                open(V_Second_VideoPlayerActivity.class, "c.mp4", 0)).setup().get();
        a.findViewById(R.id.nextButton).performClick();
        assertEquals("c.mp4", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        assertEquals(DIR + "c.mp4", shadowOf((VideoView) a.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void thirdFromFavourites() {
        FavoritesFragment.videoList = videos("a.mp4", "b.mp4", "c.mp4");
        play(Robolectric.buildActivity(Third.class, open(Third.class, "b.mp4", 1)).setup(), R.id.video, R.id.exo_back,
                R.id.exo_title, R.id.exo_pause, R.id.exo_progress, R.id.exo_position, R.id.exo_duration,
                R.id.prev_, R.id.exo_rew_with_amount, R.id.lockButton, R.id.lockButtonCard, R.id.exo_back_o, R.id.top_bar,
                R.id.vid_frame);
    }

    @Test
    public void fourFromSearch() {
        V_RunSearchActivity.searchResults = videos("a.mp4", "b.mp4", "c.mp4");
        play(Robolectric.buildActivity(Four.class, open(Four.class, "b.mp4", 1)).setup(), R.id.videoView, R.id.backBtn,
                R.id.titleText, R.id.playPause, R.id.seekBar, R.id.currentTime, R.id.durationTime,
                R.id.menu6dot, R.id.unlockBtn, R.id.lockButton, R.id.unlockCard, R.id.resizeButton, R.id.topControls,
                R.id.touchOverlay);
    }

    /** Typing in the field lists the matches for the player; a query typed after leaves the session's videos whole. */
    @Test
    public void searchFieldFiltersAndKeepsAllVideos() {
        ArrayList<VideoItem> all = PlaybackSession.getInstance().allVideos = videos("a.mp4", "b.mp4", "c.mp4");
        V_RunSearchActivity search = Robolectric.buildActivity(V_RunSearchActivity.class).setup().get();
        search.searchInput.setText("B");
        assertEquals(1, search.resultList.getAdapter().getItemCount());
        assertEquals(Arrays.asList(all.get(1)), V_RunSearchActivity.searchResults);
        ((SearchView) search.findViewById(R.id.actionSearch)).setQuery("c", false);
        assertEquals(3, PlaybackSession.getInstance().allVideos.size());
    }

    /** Saving after next saves the video shown, not the one the player opened on. */
    @Test
    public void thirdSavesTheVideoItMovedTo() throws IOException {
        FavoritesFragment.videoList = videos("b.mp4", "moved-to.mp4");
        File video = new File(DIR + "moved-to.mp4"), saved = new File(Environment.getExternalStorageDirectory(),
                "Download/" + DownloadPaths.rootFolder + "/" + DownloadPaths.subFolder + "/moved-to.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1});
        saved.delete();
        Activity a = Robolectric.buildActivity(V_Third_VideoPlayerActivity.class,
                open(V_Third_VideoPlayerActivity.class, "b.mp4", 0).putExtra("type_", "status")).setup().get();
        a.findViewById(R.id.exo_rew_with_amount).performClick();
        a.findViewById(R.id.save_video).performClick();
        assertTrue(saved.exists());
    }

    /**
     * ids: video, back, title, play/pause, seek bar, current time, duration, previous, next, lock, unlock card, resize,
     * top bar, touch area. The player was opened on b.mp4, between a.mp4 and c.mp4 in its list.
     */
    private static void play(ActivityController<? extends Activity> c, int... ids) {
        Activity a = c.get();
        VideoView video = a.findViewById(ids[0]);
        ShadowVideoView sv = shadowOf(video);
        View play = a.findViewById(ids[3]), prev = a.findViewById(ids[7]), next = a.findViewById(ids[8]);
        View top = a.findViewById(ids[12]), touch = a.findViewById(ids[13]), card = a.findViewById(ids[10]);
        assertEquals("b.mp4", text(a, ids[2]));
        assertEquals(DIR + "b.mp4", sv.getVideoURIString());
        assertTrue(video.isPlaying());

        // A tap hides or shows the bars; shown bars hide 3 s after the last tap while playing, and stay while paused.
        // The touch area also takes swipes for the volume.
        assertSame(a, shadowOf(touch).getOnTouchListener());
        idle(2000);
        long t = SystemClock.uptimeMillis();
        float x = touch.getWidth() / 2f, y = touch.getHeight() / 2f;
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
        assertEquals(View.GONE, top.getVisibility());
        touch.performClick();
        idle(1500);
        assertEquals(View.VISIBLE, top.getVisibility());
        idle(2000);
        assertEquals(View.GONE, top.getVisibility());
        touch.performClick();
        play.performClick();
        assertFalse(video.isPlaying());
        assertFalse(next.isClickable() || prev.isClickable());
        idle(4000);
        assertEquals(View.VISIBLE, top.getVisibility());
        play.performClick();
        assertTrue(video.isPlaying() && next.isClickable());

        // Once prepared: the duration, the seek bar in ms, a seek on release, the time following each second; a
        // second prepare keeps one ticking time.
        sv.setDuration(3725000);
        sv.getOnPreparedListener().onPrepared(null);
        int queued = queued();
        sv.getOnPreparedListener().onPrepared(null);
        assertEquals(queued, queued());
        assertEquals("01:02:05", text(a, ids[6]));
        SeekBar seek = a.findViewById(ids[4]);
        assertEquals(3725000, seek.getMax());
        seek.setProgress(65000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(65000, video.getCurrentPosition());
        idle(1000);
        assertEquals("01:05", text(a, ids[5]));

        // Previous and next walk the list and stop at its ends; the end of a video plays the next one.
        next.performClick();
        assertEquals(DIR + "c.mp4", sv.getVideoPath());
        next.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Next Video Found"));
        prev.performClick();
        assertEquals(DIR + "b.mp4", sv.getVideoPath());
        prev.performClick();
        assertEquals(DIR + "a.mp4", sv.getVideoPath());
        prev.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Previous Video Found"));
        sv.getOnCompletionListener().onCompletion(null);
        assertEquals(DIR + "b.mp4", sv.getVideoPath());

        // Lock hides the bars and blocks back until the card unlocks; a new player opens unlocked.
        a.findViewById(ids[9]).performClick();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        Activity other = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        card.performClick();
        assertEquals(View.GONE, card.getVisibility());

        // Four resize steps, from the display's size.
        Display display = a.getWindowManager().getDefaultDisplay();
        int w = display.getWidth(), h = display.getHeight();
        for (int[] size : new int[][]{{w - 50, h - 50}, {w - 300, h - 100}, {w, h}, {w, h - 500}}) {
            a.findViewById(ids[11]).performClick();
            ViewGroup.LayoutParams params = video.getLayoutParams();
            assertEquals(size[0] + "x" + size[1], params.width + "x" + params.height);
        }

        // Back with the rating due returns RESULT_OK; once the player is gone its time stops.
        a.findViewById(ids[1]).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, resultAtFinish);
        assertFalse(video.isPlaying());
        c.pause().stop().destroy();
        idle(4000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static int queued() {
        return ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
