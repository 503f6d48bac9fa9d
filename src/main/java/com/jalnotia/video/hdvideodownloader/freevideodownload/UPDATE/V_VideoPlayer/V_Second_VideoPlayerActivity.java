/*
 * Plays one video in a VideoView with a title bar, seek bar, play/pause, lock, resize and
 * previous/next controls, plus a save action for items whose type is not "download" and that are
 * not yet in the download folder. onCreate reads the path, name, type and playlist from the intent
 * extras, builds the views, binds every listener and starts playback; each prepared source
 * restarts a once-a-second loop that moves the seek bar and time label. Completion, next and
 * previous move playlistIndex over the File list only while V_DownloadViewActivity.pagerOpened is
 * set, skipping entries whose extension is not accepted. The static backPressBlocked flag and
 * lockedState carry the lock, which blocks back presses and stops taps from bringing the bars
 * back.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import common.DownloadPaths;
import common.ResultCallback;

import ads.ScreenTracker;

import status.StatusSaveHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_DownloadViewActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("WrongConstant")
public class V_Second_VideoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {
    private VideoView videoView;
    private TextView titleText;
    /**
     * type "download" means filePath is a plain file path; any other value is parsed as a Uri for
     * the metadata source, and only those items can show the save action; fileName feeds the title
     * and the saved-file check.
     */
    private String fileName, filePath, type;
    private SeekBar seekBar;
    private LinearLayout topBar, bottomBar;
    private ImageView backButton, playPauseButton, lockButton, aspectButton, playIcon, resizeButton;
    private TextView durationText, currentTimeText;
    private LottieAnimationView saveAnimation;
    private RelativeLayout touchOverlay;
    /**
     * Tracks whether the top and bottom bars are shown, so a tap on the overlay knows which way to
     * toggle.
     */
    private boolean controlsVisible = true;
    /**
     * Resize mode, cycled 0 to 1 to 2 to 3 and back to 0 by the resize button.
     */
    private int scaleMode = 0;
    private Handler uiHandler, hideHandler;
    /**
     * Final and shared, so startPlaybackTracking and onDestroy can both clear the same queue of
     * progress updates.
     */
    private final Handler progressHandler = new Handler();
    private CardView lockContainer;
    /**
     * True while the screen is locked; the overlay tap then refuses to show the bars again.
     */
    private boolean lockedState;
    private AudioManager audioService;
    private ViewGroup.LayoutParams videoLayoutParams;
    private int displayWidth, screenHeight;
    private double duration, currentPosition;
    /**
     * Static, so the value outlives one instance; onCreate resets it to false.
     */
    public static boolean backPressBlocked;
    /**
     * Set on ACTION_DOWN from which half of the screen the touch began on; only a right-half start
     * lets a swipe change the volume.
     */
    private boolean isLeftTouch;
    private boolean isRightTouch;
    private float touchStartX, touchStartY;
    private long deltaY, deltaX;
    private Display display;
    private Point screenSize;
    private int screenWidth;
    ImageView previousButton;
    ImageView nextButton;
    /**
     * Raw List holding File objects built from the "list" extra; playlistIndex points at the entry
     * now playing.
     */
    public List playlist;
    public int playlistIndex;
    private AudioManager audioManager;
    private MediaMetadataRetriever metadataRetriever;
    private SharedPreferences prefs;
    private boolean initialized = false;
    /**
     * Read in onCreate from the "playback_advert_allow" preference, default 0.
     */
    private int advertAllowed = 0;
    /**
     * When true, a back press returns RESULT_OK to the caller and finishes instead of taking the
     * default back handling.
     */
    private boolean showRating = true;
    public LinearLayout overlayLayout;
    /**
     * Set by the next button when it runs past the list end; the previous button reads both fields
     * to restart from the last entry.
     */
    public boolean noNextVideo = false;
    public String lastMessage;

    /**
     * Stores the display width in screenWidth, which onTouch halves to tell a left touch from a
     * right one.
     */
    private void initScreenSize() {
        display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        screenSize = point;
        display.getSize(point);
        screenWidth = screenSize.x;
    }

    /**
     * Branches on type and uses fileName, so it must run after onCreate has read the extras.
     */
    public void initViews() {
        videoView = findViewById(R.id.videoView);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);
        playIcon = findViewById(R.id.play_icon);
        aspectButton = findViewById(R.id.subtitleButton);
        playPauseButton = findViewById(R.id.playPauseButton);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.currentTimeText);
        saveAnimation = findViewById(R.id.save_animation);
        durationText = findViewById(R.id.durationText);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        touchOverlay = findViewById(R.id.touch_overlay);
        lockButton = findViewById(R.id.lockButton);
        resizeButton = findViewById(R.id.resizeButton);
        lockContainer = findViewById(R.id.gestureLockContainer);
        // A "download" item is already a local file, so the save action is hidden.
        if (this.type.equals("download")) {
            saveAnimation.setVisibility(View.GONE);
        } else {
            saveAnimation.setVisibility(View.VISIBLE);
            // Hide the save button when the file was already saved
            File savedFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + DownloadPaths.rootFolder + "/" + DownloadPaths.subFolder + "/" + fileName);
            // Both checks are needed so a directory with the same name does not hide the save
            // action.
            if (savedFile.exists() && savedFile.isFile()) {
                saveAnimation.setVisibility(View.GONE);
            } else {
                saveAnimation.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-read on every resize click, so each mode is sized against the current display rather than
     * the size at start-up.
     */
    public void refreshLayoutParams() {
        videoLayoutParams = videoView.getLayoutParams();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Each call makes new handlers and a new click listener; a hide task posted on an earlier
     * handler is not removed and can still fire.
     */
    public void setupControls() {
        uiHandler = new Handler();
        hideHandler = new Handler();
        final Runnable hideControls = new Runnable() {
            public void run() {
                // Bars only auto-hide during playback, so a paused video keeps its controls.
                if (videoView.isPlaying()) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                }
            }
        };
        uiHandler.postDelayed(hideControls, 3000);
        touchOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uiHandler.removeCallbacks(hideControls);
                // A tap while locked finds the bars hidden and, since lockedState is true, leaves
                // them hidden.
                if (controlsVisible) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                } else if (!lockedState) {
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    uiHandler.postDelayed(hideControls, 3000);
                    controlsVisible = true;
                }
            }
        });
    }

    /**
     * Any exception from parsing or setting the URI is printed and swallowed, leaving the view
     * without a new source.
     */
    public void playVideo(String uri) {
        try {
            videoView.setVideoURI(Uri.parse(uri));
            videoView.requestFocus();
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPrepared, when getDuration is known; the seek bar range is the duration in
     * milliseconds, so progress maps one to one to positions.
     */
    public void startPlaybackTracking() {
        currentPosition = videoView.getCurrentPosition();
        double totalDuration = videoView.getDuration();
        duration = totalDuration;
        durationText.setText(formatTime((long) totalDuration));
        currentTimeText.setText(formatTime((long) currentPosition));
        seekBar.setMax((int) duration);
        final Handler handler = progressHandler;
        // Clears any loop left from an earlier source, so a new prepare never runs two update
        // loops at once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    currentPosition = (double) videoView.getCurrentPosition();
                    currentTimeText.setText(formatTime((long) currentPosition));
                    seekBar.setProgress((int) currentPosition);
                    // The runnable reposts itself each second; if an exception is thrown the
                    // repost is skipped and updates stop.
                    handler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Seeks only when the thumb is released, so dragging does not issue a seek per step.
            public void onStopTrackingTouch(SeekBar bar) {
                currentPosition = (double) bar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });
    }

    public void setInitialized() {
        initialized = true;
    }

    /**
     * Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2, seconds 5, so "01:02:05"; 65,000
     * ms has no hours and gives "01:05".
     */
    public String formatTime(long millis) {
        int totalMs = (int) millis;
        int hours = totalMs / 3600000;
        int minutes = (totalMs / 60000) % 60;
        int seconds = (totalMs % 60000) / 1000;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)});
        }
        return String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    public void onBackPressed() {
        // While the lock is on, back presses only reach the tracking calls below. The flag is
        // static; onCreate clears it, so each new instance starts unlocked.
        if (!backPressBlocked) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // Returns an empty RESULT_OK intent and finishes without calling super, so the default
            // back handling is skipped.
            if (showRating) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                return;
            }
            super.onBackPressed();
        }
        // Tracking and logging run on every back press, locked or not.
        ScreenTracker.track(this, "V_Second_VideoPlayerActivity");
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onBackPress", new Bundle());
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.player_activity);
        // Starts unlocked even if an earlier instance left the static flag set.
        backPressBlocked = false;
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        previousButton = findViewById(R.id.previousButton);
        nextButton = findViewById(R.id.nextButton);
        overlayLayout = findViewById(R.id.player_ui);
        Bundle extras = getIntent().getExtras();
        // A missing "list" extra leaves the playlist empty, so every next or previous step finds
        // nothing.
        ArrayList<String> stringArrayList = getIntent().getStringArrayListExtra("list");
        playlist = new ArrayList();
        if (stringArrayList != null) {
            for (String file : stringArrayList) {
                playlist.add(new File(file));
            }
        }
        if (extras != null) {
            filePath = extras.getString("filePath");
            type = extras.getString("type_");
            fileName = extras.getString("fileName");
            // "ppos" is the starting index in the playlist, default 0.
            playlistIndex = extras.getInt("ppos", 0);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(V_MyApplication.getInstance());
        advertAllowed = prefs.getInt("playback_advert_allow", 0);
        if (prefs.getBoolean("is_user_rated", false)) {
            showRating = false;
        } else {
            // The rating flow is offered on every fifth opening
            int openCount = prefs.getInt("rating_open", 0);
            prefs.edit().putInt("rating_open", openCount + 1).apply();
            // Counts from zero before the increment, so openings 0, 5, 10 keep showRating true and
            // openings 1 to 4 turn it off.
            if (openCount % 5 != 0) {
                showRating = false;
            }
        }
        // Used only for the title fallback when fileName is empty.
        final File videoFile = new File(filePath);
        initViews();
        setInitialized();
        // Any exception during setup is printed and swallowed, so the activity stays open with
        // only the listeners bound before the failure.
        try {
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            initScreenSize();
            touchOverlay.setOnTouchListener(this);
            metadataRetriever = new MediaMetadataRetriever();
            try {
                // Local downloads use the path directly; other items are read through a Uri with
                // this context.
                if (type.equals("download")) {
                    metadataRetriever.setDataSource(filePath);
                } else {
                    metadataRetriever.setDataSource(this, Uri.parse(filePath));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            final Animation clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoezoe);
            titleText.setSelected(true);
            // An empty name falls back to the last segment of filePath.
            if (fileName.isEmpty()) {
                titleText.setText(videoFile.getName());
            } else {
                titleText.setText(fileName);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            saveAnimation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The callback reports 1 on success, which hides the save action; the
                    // isFinishing check keeps it from touching a closing screen.
                    StatusSaveHelper.saveStatus(V_Second_VideoPlayerActivity.this, fileName, Uri.parse(filePath), true, -1, false, new ResultCallback() {
                        public void onResult(int resultCode, int position, String path) {
                            if (!isFinishing()) {
                                if (resultCode == 1) {
                                    saveAnimation.setVisibility(View.GONE);
                                } else {
                                    StatusSaveHelper.showMessage("Failed to Save status", V_Second_VideoPlayerActivity.this, false);
                                }
                            }
                        }
                    });
                }
            });
            new MediaController(this).setAnchorView(videoView);
            playVideo(filePath);
            // Example: list [a.mp4, b.txt, c.mkv] at index 0 steps to 1, skips b.txt, then plays
            // c.mkv at 2; the next completion reaches index 3, shows the toast and finishes.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (V_DownloadViewActivity.pagerOpened) {
                        // Advance to the next playable video in the list
                        while (true) {
                            int next = playlistIndex + 1;
                            playlistIndex = next;
                            if (next >= playlist.size()) {
                                Toast.makeText(V_Second_VideoPlayerActivity.this, "No Next Video Found!", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            String path = ((File) playlist.get(playlistIndex)).getPath();
                            // The check lowercases the path, so ".MP4" also plays, and accepts
                            // five extensions.
                            if (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".mkv") || path.toLowerCase().endsWith(".avi") || path.toLowerCase().endsWith(".mov") || path.toLowerCase().endsWith(".webm")) {
                                // filePath and fileName follow the new item so the save action
                                // acts on what is playing.
                                filePath = path; fileName = new File(path).getName();
                                videoView.setVideoPath(path);
                                videoView.start();
                                return;
                            }
                        }
                    }
                }
            });
            // Fires for each new source, so next, previous and completion all restart tracking for
            // the new duration.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    startPlaybackTracking();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false leaves the error to MediaPlayer's default handling, which
                    // goes on to call the completion listener.
                    return false;
                }
            });
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Pausing also makes next and previous unclickable until playback resumes.
                    if (videoView.isPlaying()) {
                        nextButton.setClickable(false);
                        previousButton.setClickable(false);
                        videoView.pause();
                        playPauseButton.setImageResource(R.drawable.exo_icon_play);
                        return;
                    }
                    nextButton.setClickable(true);
                    previousButton.setClickable(true);
                    videoView.start();
                    // Restarts the auto-hide timer for the resumed playback.
                    setupControls();
                    playPauseButton.setImageResource(R.drawable.exo_icon_pause);
                }
            });
            // Unlocks: shows the overlay again, clears the back-press block and, if the tag reads
            // "lock", resets it and hides this container.
            lockContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    backPressBlocked = false;
                    // The tag string holds the lock state, "lock" or "unlock", and is swapped by
                    // this listener and the lock button.
                    if (lockButton.getTag().equals("lock")) {
                        lockedState = false;
                        lockButton.setTag("unlock");
                        lockContainer.setVisibility(View.GONE);
                    }
                }
            });
            // Locks: hides the overlay and both bars, blocks back presses and shows the container
            // whose tap unlocks.
            lockButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    overlayLayout.setVisibility(View.GONE);
                    backPressBlocked = true;
                    lockButton.startAnimation(clickAnimation);
                    if (lockButton.getTag().equals("unlock")) {
                        lockedState = true;
                        lockButton.setTag("lock");
                        lockContainer.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        topBar.setVisibility(View.GONE);
                    }
                }
            });
            previousButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (V_DownloadViewActivity.pagerOpened) {
                        try {
                            // After the next button ran past the end, playlistIndex equals the
                            // list size; resetting to size - 1 lets the loop below step back from
                            // the last entry, so a list of 3 first loads index 1.
                            if (noNextVideo && "No Next Video Found!".equals(lastMessage)) {
                                playlistIndex = playlist.size() - 1;
                                noNextVideo = false;
                            }
                            // Example: [a.mp4, b.txt, c.avi] at index 2 steps to 1, skips b.txt,
                            // then loads a.mp4 at 0; here the extension check is case-sensitive
                            // and takes three types.
                            while (true) {
                                if (playlistIndex < 0) {
                                    return;
                                }
                                int previous = playlistIndex - 1;
                                playlistIndex = previous;
                                if (previous >= 0) {
                                    String path = ((File) playlist.get(previous)).getPath();
                                    if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi")) {
                                        filePath = path; fileName = new File(path).getName();
                                        // Only the path is set, with no start call; onPrepared
                                        // then restarts tracking.
                                        videoView.setVideoPath(path);
                                        return;
                                    }
                                } else {
                                    // Stepping below 0 is sent to the catch, which resets the
                                    // index to 0 and shows the toast.
                                    throw new IndexOutOfBoundsException();
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            playlistIndex = 0;
                            Toast.makeText(V_Second_VideoPlayerActivity.this, "No Previous Video Found!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (V_DownloadViewActivity.pagerOpened) {
                        try {
                            String path;
                            // Example: [a.mp4, b.txt, c.avi] at index 0 steps to 1, skips b.txt,
                            // then loads c.avi at 2; from 2 the index becomes 3, which throws.
                            do {
                                int next = playlistIndex + 1;
                                playlistIndex = next;
                                if (next >= playlist.size()) {
                                    throw new IndexOutOfBoundsException();
                                }
                                path = ((File) playlist.get(playlistIndex)).getPath();
                            } while (!path.endsWith(".mp4") && !path.endsWith(".mkv") && !path.endsWith(".avi"));
                            filePath = path; fileName = new File(path).getName();
                            videoView.setVideoPath(path);
                        } catch (IndexOutOfBoundsException e) {
                            // playlistIndex stays at the list size; these flags tell the previous
                            // button to restart from the last entry.
                            noNextVideo = true;
                            lastMessage = "No Next Video Found!";
                            Toast.makeText(V_Second_VideoPlayerActivity.this, "No Next Video Found!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            resizeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    resizeButton.startAnimation(clickAnimation);
                    // Example on a 1080 by 2340 display: mode 0 gives 1030 by 2290, mode 1 gives
                    // 780 by 2240, mode 2 gives 1080 by 2340 and mode 3 gives 1080 by 1840.
                    if (scaleMode == 0) {
                        refreshLayoutParams();
                        videoLayoutParams.width = displayWidth - 50;
                        videoLayoutParams.height = screenHeight - 50;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Second_VideoPlayerActivity.this, R.drawable.ic_aspect_ratio_white_48dp));
                        scaleMode = 1;
                    } else if (scaleMode == 1) {
                        refreshLayoutParams();
                        videoLayoutParams.width = displayWidth - 300;
                        videoLayoutParams.height = screenHeight - 100;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Second_VideoPlayerActivity.this, R.drawable.ic_aspect_16_9_white_48dp));
                        scaleMode = 2;
                    } else if (scaleMode == 2) {
                        refreshLayoutParams();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = screenHeight;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Second_VideoPlayerActivity.this, R.drawable.ic_aspect_3_2_white_48dp));
                        scaleMode = 3;
                    } else if (scaleMode == 3) {
                        refreshLayoutParams();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = screenHeight - 500;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Second_VideoPlayerActivity.this, R.drawable.aspect_ratios));
                        scaleMode = 0;
                    }
                }
            });
            // Starts the first auto-hide timer once all listeners are bound.
            setupControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onCreate", new Bundle());
    }


    /**
     * Stops the progress loop so it no longer posts updates to views of a destroyed activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onDestroy", new Bundle());
    }


    /**
     * Lifecycle callbacks from here to onStop only log an analytics event after the default
     * handling.
     */
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onPause", new Bundle());
    }


    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onResume", new Bundle());
    }


    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onStart", new Bundle());
    }


    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_Second_VideoPlayerActivity_onStop", new Bundle());
    }

    // A vertical swipe on the right half of the screen changes the volume
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // ACTION_DOWN records the start point and side; UP and MOVE compare the current point with
        // that start.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                motionEvent.getX();
                float y = motionEvent.getY();
                deltaX = (long) Math.ceil((double) (motionEvent.getX() - touchStartX));
                deltaY = (long) Math.ceil((double) (motionEvent.getY() - touchStartY));
                // Only a mostly vertical motion counts; example: start y 800, now 700 gives deltaY
                // -100, and startY > y raises the volume.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (!isLeftTouch && isRightTouch) {
                        float startY = touchStartY;
                        if (startY < y) {
                            // Each MOVE event past the start adjusts by one step, so a long swipe
                            // changes the volume several times.
                            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        } else if (startY > y) {
                            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                    }
                }
            }
        } else {
            touchStartX = motionEvent.getX();
            touchStartY = motionEvent.getY();
            // A touch exactly on the midline sets neither flag, leaving those of the previous
            // touch in place.
            if (motionEvent.getX() < ((float) (screenWidth / 2))) {
                isLeftTouch = true;
                isRightTouch = false;
            } else if (motionEvent.getX() > ((float) (screenWidth / 2))) {
                isLeftTouch = false;
                isRightTouch = true;
            }
        }
        // Returning false lets the touch overlay still take these touches as clicks.
        return false;
    }
}
