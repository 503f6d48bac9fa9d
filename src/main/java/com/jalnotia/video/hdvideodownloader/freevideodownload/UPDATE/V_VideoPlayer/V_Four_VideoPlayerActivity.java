/*
 * Plays a video from a path or URI passed in the launching intent, in a VideoView with custom top
 * and bottom control bars, a seek bar fed by a one-second tick, a four-step resize cycle, a screen
 * lock and right-half vertical swipes for volume. onCreate reads the extras first, because
 * initViews and the save button depend on sourceType and fileName, then wires the listeners and
 * starts playback; each prepare then restarts the progress tick. Next, previous and completion
 * move through V_RunSearchActivity.searchResults by videoIndex and write the chosen entry back
 * into filePath, so the save button acts on the video being shown. Back press is ignored while
 * screenLocked is set; otherwise it returns RESULT_OK or uses the default back handling, depending
 * on the rating counter read in onCreate.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import common.DownloadPaths;

import common.ResultCallback;

import ads.ScreenTracker;

import status.StatusSaveHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.io.File;
import java.util.Locale;

@SuppressLint("WrongConstant")
public class V_Four_VideoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {

    private TextView currentTimeView;
    private VideoView videoView;
    private SeekBar seekBar;
    /**
     * Both are in milliseconds, as returned by VideoView. Each prepare sets duration; the tick and
     * seek-bar releases set currentPosition.
     */
    private double currentPosition, duration;
    private TextView durationView;
    private String filePath;
    private String sourceType;
    private String fileName;
    /**
     * Resize step, cycling 0, 1, 2, 3 and back to 0 on each resize tap. It holds the step to apply
     * on the next tap, not the one shown.
     */
    private int scaleMode = 0;
    private Handler uiHandler;
    private Handler controlHandler;
    /**
     * Drives only the progress tick. It is created with the activity, so onDestroy can clear it
     * even when no video was ever prepared.
     */
    private final Handler updateHandler = new Handler();
    public LinearLayout lockPanel;
    private LinearLayout topBar, bottomBar;
    private RelativeLayout touchOverlay;
    private ImageView playPauseButton, backButton, lockButton, lockIcon, resizeButton, menuButton;
    ImageView previousButton;
    ImageView nextButton;
    private LottieAnimationView saveButton;
    private MediaMetadataRetriever metadataRetriever;
    private AudioManager audioService;
    private AudioManager audioManager;
    /**
     * Whether the top and bottom bars are shown. The overlay click toggles on this flag rather
     * than on the views' visibility.
     */
    private boolean controlsVisible = true;
    private TextView titleView;
    private Point screenSize;
    private Display display;
    private int screenWidth;
    /**
     * Set by the lock button and cleared by the unlock card. While true, an overlay tap can hide
     * the bars but never bring them back.
     */
    private boolean lockEngaged;
    private CardView lockCard;
    private ViewGroup.LayoutParams videoLayoutParams;
    private int displayWidth;
    private int displayHeight;
    private SharedPreferences prefs;
    private boolean playbackStarted = false;
    private int advertAllow = 0;
    /**
     * Cleared when the user has rated or the open count is not a multiple of five. While still
     * true, back finishes with RESULT_OK instead of the default back handling.
     */
    private boolean showRating = true;
    /**
     * Position in V_RunSearchActivity.searchResults of the video playing, read from the "ppos"
     * extra (0 when absent). Completion, next and previous only move when it is zero or more.
     */
    public int videoIndex;
    /**
     * Set together with lastMessage when next or completion runs past the last result. Previous
     * checks both, so it can step back from the end instead of from the out-of-range index.
     */
    public boolean noNextVideo = false;
    private long deltaX;
    private long deltaY;
    private boolean leftSideTouch;
    private boolean rightSideTouch;
    private float touchStartX;
    private float touchStartY;
    /**
     * Text of the last "no next video" notice. Previous compares it only to confirm that
     * noNextVideo came from running past the end.
     */
    public String lastMessage;
    /**
     * Static, so the lock state is shared by every instance; onCreate clears it for each new one and
     * onBackPressed reads it.
     */
    public static boolean screenLocked;

    /**
     * Caches the display width so onTouch can split touches into left and right halves. It runs
     * before the overlay gets its touch listener.
     */
    private void initScreenSize() {
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
    }

    /**
     * Binds the views and decides whether the save button shows. Items of type "download" never
     * get it; others keep it only while no file named fileName exists under the external Download
     * folder in DownloadPaths.rootFolder/subFolder. Needs sourceType and fileName already read
     * from the extras, since both are dereferenced here.
     */
    public void initViews() {
        videoView = findViewById(R.id.videoView);
        backButton = findViewById(R.id.backBtn);
        titleView = findViewById(R.id.titleText);
        menuButton = findViewById(R.id.menu3dot);
        lockIcon = findViewById(R.id.lockIcon);
        playPauseButton = findViewById(R.id.playPause);
        seekBar = findViewById(R.id.seekBar);
        currentTimeView = findViewById(R.id.currentTime);
        saveButton = findViewById(R.id.save_local);
        durationView = findViewById(R.id.durationTime);
        topBar = findViewById(R.id.topControls);
        bottomBar = findViewById(R.id.bottomControls);
        touchOverlay = findViewById(R.id.touchOverlay);
        lockButton = findViewById(R.id.lockButton);
        resizeButton = findViewById(R.id.resizeButton);
        lockCard = findViewById(R.id.unlockCard);
        if (sourceType.equals("download")) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            File savedFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Download" + File.separator + DownloadPaths.rootFolder + "/" + DownloadPaths.subFolder + "/" + fileName);
            if (savedFile.exists() && savedFile.isFile()) {
                saveButton.setVisibility(View.GONE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-reads the window size and the VideoView's current layout params on every resize step. The
     * next step then sizes against the current orientation and edits the params object the view
     * already holds.
     */
    public void updateDisplaySize() {
        videoLayoutParams = videoView.getLayoutParams();
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Arms auto-hide and the overlay tap toggle. Called from onCreate and again each time play
     * resumes from pause; every call makes fresh handlers and a fresh hide task, and the new
     * overlay listener replaces the old one.
     */
    public void setupControls() {
        uiHandler = new Handler();
        controlHandler = new Handler();
        Runnable hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                // Hides only during playback, so controls stay up over a paused or not-yet-started
                // video. The 3000 ms delay counts from when setupControls ran.
                if (videoView.isPlaying()) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                }
            }
        };
        uiHandler.postDelayed(hideControlsRunnable, 3000);
        touchOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the pending hide first keeps a tap-shown bar set from vanishing early
                // on an old timer. Showing the bars then re-arms a full 3000 ms.
                uiHandler.removeCallbacks(hideControlsRunnable);
                if (controlsVisible) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                } else {
                    // While the lock is engaged the bars stay hidden, so a tap can only ever take
                    // them away.
                    if (!lockEngaged) {
                        topBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        uiHandler.postDelayed(hideControlsRunnable, 3000);
                        controlsVisible = true;
                    }
                }
            }
        });
    }

    /**
     * Loads and starts a video from a string URI. Failures are only logged, so the screen stays
     * open with no playback rather than closing.
     */
    public void playVideo(String videoUri) {
        try {
            videoView.setVideoURI(Uri.parse(videoUri));
            videoView.requestFocus();
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onPrepared, once the duration is known. Positions are milliseconds and the seek
     * bar uses the same unit, so a progress value is also a seek target. The tick reschedules
     * itself every second until a view call throws, the next prepare restarts it or the activity is
     * destroyed.
     */
    public void startProgressUpdates() {
        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        durationView.setText(formatTime((long) duration));
        currentTimeView.setText(formatTime((long) currentPosition));
        // The seek bar max is the duration in ms. For a 90,000 ms video, a thumb released at
        // 45,000 seeks to the midpoint.
        seekBar.setMax((int) duration);
        // Clears any tick left from an earlier prepare, so only the tick posted below runs for the
        // new video.
        updateHandler.removeCallbacksAndMessages(null);
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    currentTimeView.setText(formatTime((long) currentPosition));
                    seekBar.setProgress((int) currentPosition);
                    updateHandler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is let go, not on every progress change, so the tick's
                // own setProgress calls never trigger seeks.
                currentPosition = seekBar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });
    }

    public void markPlaybackStarted() {
        playbackStarted = true;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, dropping leftover
     * milliseconds; the hour field appears only from one full hour up. Example: 3,725,000 ms gives
     * 1 h, 62 % 60 = 2 min and 5 s, shown as "01:02:05", while 65,000 ms gives "01:05". The value
     * is cast to int, so the input must fit in an int.
     */
    public String formatTime(long milliseconds) {
        String timeString = "";
        int totalMillis = (int) milliseconds;
        int hours = totalMillis / (1000 * 60 * 60);
        int minutes = totalMillis / (1000 * 60) % 60;
        int seconds = totalMillis % (1000 * 60) / 1000;
        if (hours > 0) {
            timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
        return timeString;
    }

    @Override
    public void onBackPressed() {
        // While the screen lock is on, back does nothing but the tracking and the analytics event
        // below. Otherwise playback is paused first. With showRating set, the activity returns
        // RESULT_OK with an empty intent and finishes, and the return skips the tracking and the
        // event.
        if (!screenLocked) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            if (showRating) {
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
            super.onBackPressed();
        }
        ScreenTracker.track(V_Four_VideoPlayerActivity.this, "V_Four_VideoPlayerActivity");
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onBackPressed",new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview_playback);
        // The flag is static, so it is cleared here to keep a lock left from an earlier instance
        // from blocking back in this one.
        screenLocked = false;
        previousButton = findViewById(R.id.menu6dot);
        nextButton = findViewById(R.id.unlockBtn);
        lockPanel = findViewById(R.id.lockContainer);
        // This screen expects the "filePath", "type_" and "fileName" extras, which are used
        // directly below; "ppos" defaults to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            filePath = bundle.getString("filePath");
            sourceType = bundle.getString("type_");
            fileName = bundle.getString("fileName");
            videoIndex = bundle.getInt("ppos", 0);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(V_MyApplication.getInstance());
        advertAllow = prefs.getInt("playback_advert_allow", 0);
        // The stored open count is read before it is bumped, and rating stays on only when that
        // old count is a multiple of five. With no stored count, opens read 0, 1, 2 and so on, so
        // the first, sixth and eleventh opens keep showRating true until the user is marked as
        // rated.
        if (prefs.getBoolean("is_user_rated", false)) {
            showRating = false;
        } else {
            int openCount = prefs.getInt("rating_open", 0);
            prefs.edit().putInt("rating_open", openCount + 1).apply();
            if (!(openCount % 5 == 0)) {
                showRating = false;
            }
        }
        File videoFile = new File(filePath);
        initViews();
        markPlaybackStarted();
        try {
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            initScreenSize();
            touchOverlay.setOnTouchListener(this);
            metadataRetriever = new MediaMetadataRetriever();
            try {
                // Downloaded items are plain file paths; others are URIs resolved through this
                // context. A RuntimeException from an unreadable source is only logged, so
                // playback is still tried.
                if (sourceType.equals("download")) {
                    metadataRetriever.setDataSource(filePath);
                } else {
                    metadataRetriever.setDataSource(this, Uri.parse(filePath));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            titleView.setSelected(true);
            // The title falls back to the last path segment of filePath when no display name was
            // passed.
            if (fileName.isEmpty()) {
                titleView.setText(videoFile.getName());
            } else {
                titleView.setText(fileName);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback checks isFinishing, so a save that ends after the user has left
                    // does not touch views. A result code of 1 is treated as success and hides the
                    // button for good on this screen; anything else shows a failure message.
                    // filePath is read at tap time, so after next or previous it names the video
                    // on screen.
                    StatusSaveHelper.saveStatus(V_Four_VideoPlayerActivity.this, fileName, Uri.parse(filePath), true, -1, false, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, int position, String path) {
                            if (!isFinishing()) {
                                if (resultCode == 1) {
                                    saveButton.setVisibility(View.GONE);
                                } else {
                                    StatusSaveHelper.showMessage("Failed to Save status", V_Four_VideoPlayerActivity.this, false);
                                }
                            }
                        }
                    });
                }
            });
            new MediaController(this).setAnchorView(videoView);
            playVideo(filePath);
            // On completion this moves to the next search result and plays it: with index 3, entry
            // 4 loads and filePath follows. Past the end, get throws, the activity finishes and
            // the flags are set as for the next button.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        if (videoIndex >= 0) {
                            videoIndex++;
                            videoView.setVideoPath(filePath = V_RunSearchActivity.searchResults.get(videoIndex).getThumbnail());
                            videoView.start();
                        }
                    } catch (IndexOutOfBoundsException e) {
                        finish();
                        noNextVideo = true;
                        lastMessage = "No Next Video Found !";
                        Toast.makeText(V_Four_VideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each prepare, including those after next, previous and completion, resets the
            // duration label, the seek bar range and the tick for the new video.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    startProgressUpdates();
                }
            });
            // Returning false leaves the error to VideoView's own handling.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return false;
                }
            });
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Next and previous are disabled while paused and enabled again on play.
                    // Resuming also calls setupControls, so auto-hide is armed again.
                    if (videoView.isPlaying()) {
                        nextButton.setClickable(false);
                        previousButton.setClickable(false);
                        videoView.pause();
                        playPauseButton.setImageResource(R.drawable.ic_play_button);
                    } else {
                        nextButton.setClickable(true);
                        previousButton.setClickable(true);
                        videoView.start();
                        setupControls();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            });
            // The tag string on lockButton carries the lock state between these two listeners:
            // "unlock" means open and "lock" means engaged. The card always shows the lock panel
            // and clears screenLocked, but only a "lock" tag clears lockEngaged and hides the
            // card.
            lockCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lockPanel.setVisibility(View.VISIBLE);
                    screenLocked = false;
                    if (lockButton.getTag().equals("lock")) {
                        lockEngaged = false;
                        lockButton.setTag("unlock");
                        lockCard.setVisibility(View.GONE);
                    }
                }
            });
            // Locking hides the lock panel, sets the static flag that onBackPressed checks and
            // blinks the button. Only from the "unlock" tag does it engage the lock, show the
            // unlock card and hide both bars.
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lockPanel.setVisibility(View.GONE);
                    screenLocked = true;
                    lockButton.startAnimation(animation);
                    if (lockButton.getTag().equals("unlock")) {
                        lockEngaged = true;
                        lockButton.setTag("lock");
                        lockCard.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        topBar.setVisibility(View.GONE);
                    }
                }
            });
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // After next has run past the end, videoIndex is one beyond the list, so
                        // it is reset to the last entry first. With 5 results it becomes 4, and
                        // the decrement below loads entry 3.
                        if (noNextVideo && lastMessage.equals("No Next Video Found !")) {
                            videoIndex = V_RunSearchActivity.searchResults.size() - 1;
                            noNextVideo = false;
                        }
                        // Moves back one and loads that entry without calling start. Stepping back
                        // from 0 asks for index -1; if get rejects it, the catch resets the index
                        // to 0 and shows a notice.
                        if (videoIndex >= 0) {
                            videoIndex--;
                            videoView.setVideoPath(filePath = V_RunSearchActivity.searchResults.get(videoIndex).getThumbnail());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        videoIndex = 0;
                        Toast.makeText(V_Four_VideoPlayerActivity.this, "No Previous Video Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Loads the following entry without calling start. Past the end, the index
                        // keeps its out-of-range value and the flags let previous recover.
                        if (videoIndex >= 0) {
                            videoIndex++;
                            videoView.setVideoPath(filePath = V_RunSearchActivity.searchResults.get(videoIndex).getThumbnail());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        noNextVideo = true;
                        lastMessage = "No Next Video Found !";
                        Toast.makeText(V_Four_VideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            resizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resizeButton.startAnimation(animation);
                    // Each tap applies the step stored in scaleMode and advances it. Step 0 takes
                    // 50 px off width and height (1080 x 2340 becomes 1030 x 2290), step 1 takes
                    // 300 off width and 100 off height, step 2 uses the full display, and step 3
                    // keeps full width with 500 less height before wrapping to 0.
                    if (scaleMode == 0) {
                        updateDisplaySize();
                        videoLayoutParams.width = displayWidth - 50;
                        videoLayoutParams.height = displayHeight - 50;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Four_VideoPlayerActivity.this, R.drawable.vd_exo_crop_throw));
                        scaleMode = 1;
                    } else if (scaleMode == 1) {
                        updateDisplaySize();
                        videoLayoutParams.width = displayWidth - 300;
                        videoLayoutParams.height = displayHeight - 100;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Four_VideoPlayerActivity.this, R.drawable.vd_exo_controls_resize_no_crop_cut));
                        scaleMode = 2;
                    } else if (scaleMode == 2) {
                        updateDisplaySize();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = displayHeight;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Four_VideoPlayerActivity.this, R.drawable.vd_exo_controls_resize_fill));
                        scaleMode = 3;
                    } else if (scaleMode == 3) {
                        updateDisplaySize();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = displayHeight - 500;
                        videoView.setLayoutParams(videoLayoutParams);
                        resizeButton.setImageDrawable(AppCompatResources.getDrawable(V_Four_VideoPlayerActivity.this, R.drawable.vd_exo_controls_resize_fit));
                        scaleMode = 0;
                    }
                }
            });
            // Arms auto-hide for the first play.
            setupControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onCreate",new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress tick so it no longer posts after the activity is gone.
        updateHandler.removeCallbacksAndMessages(null);
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onDestroy",new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onPause",new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onResume",new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onStart",new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_Four_VideoPlayerActivity_onStop",new Bundle());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                if (event.getX() < screenWidth / 2) {
                    leftSideTouch = true;
                    rightSideTouch = false;
                } else if (event.getX() > screenWidth / 2) {
                    leftSideTouch = false;
                    rightSideTouch = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float touchX = event.getX();
                float touchY = event.getY();
                deltaX = (long) Math.ceil(event.getX() - touchStartX);
                deltaY = (long) Math.ceil(event.getY() - touchStartY);

                // A vertical swipe on the right half changes the volume
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (!leftSideTouch && rightSideTouch) {
                        if (touchStartY < touchY) {
                            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        } else if (touchStartY > touchY) {
                            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                    }
                }
                break;
        }
        // Never consumes the event, so the touch overlay still takes it as a click.
        return false;
    }
}
