/*
 * Plays one video full screen and steps through FavoritesFragment.videoList. onCreate reads the
 * path, type, name and list position from the intent extras, builds the views, starts playback and
 * wires the controls. Once a video is prepared, a one-second loop keeps the seek bar and time
 * labels current. Next, previous and completion move currentIndex and load that entry's
 * getThumbnail value as the path, sharing noNextVideo and errorMessage to recover after running
 * past the end. Locking sets the static panelHidden so back does nothing, resize cycles four
 * sizes, and vertical swipes on the right half change the volume.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import common.DownloadPaths;
import common.ResultCallback;

import ads.ScreenTracker;

import app.player.FavoritesFragment;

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

/**
 * Full-screen player for one video, with lockable controls, four size modes, swipe volume and
 * stepping through FavoritesFragment.videoList.
 */
@SuppressLint({"WrongConstant"})
public class V_Third_VideoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {
    // This is static, so it is shared by every instance of this activity. The lock button sets it
    // and the lock card and onCreate clear it. While it is true, back does not close the screen.
    public static boolean panelHidden;
    TextView titleView;
    private MediaMetadataRetriever metadataRetriever;
    // Says which of the four sizes the next tap on the resize button applies: 0, 1, 2 or 3. It
    // starts at 0, so the first tap shrinks the video by 50 pixels each way.
    private int scaleMode = 0;
    private VideoView videoView;
    private Handler handler;
    // Tracks whether the top and bottom bars are showing. It starts true because the bars are
    // visible when the screen opens.
    private boolean controlsVisible = true;
    ImageView prevButton;
    ImageView nextButton;
    public LinearLayout overlayLayout;
    private AudioManager systemAudioManager;
    private SharedPreferences preferences;
    private ImageView backButton;
    // The "download" value means filePath is a plain file path and the save button stays hidden.
    // Any other value treats filePath as a URI and may offer saving.
    private String mediaType;
    // Starts as the intent's path. Next, previous and completion overwrite it with the list
    // entry's getThumbnail value, so a later save uses the video now showing.
    private String filePath;
    private double duration;
    private LottieAnimationView saveButton;
    private Handler hideHandler;
    // Created with the activity and never replaced, so removeCallbacksAndMessages on it can clear
    // every pending progress tick.
    private final Handler progressHandler = new Handler();
    private ImageView optionsButton;
    private ImageView playPauseButton;
    private ImageView secondaryButton;
    private SeekBar seekBar;
    private double currentPosition;
    private TextView positionView;
    private LinearLayout bottomBar;
    private LinearLayout topBar;
    private TextView durationView;
    private int screenWidth;
    private Point screenSize;
    private Display display;
    private RelativeLayout videoContainer;
    private int displayWidth;
    private int displayHeight;
    private ViewGroup.LayoutParams videoLayoutParams;
    private ImageView resizeButton;
    private ImageView lockButton;
    private CardView lockCard;
    // While true, tapping the video frame cannot bring the bars back. Only the lock card clears
    // it.
    private boolean controlsLocked;
    // Set on ACTION_DOWN from which half of the screen was touched. A touch exactly on the midline
    // changes neither flag.
    private boolean leftSideTouched;
    private boolean rightSideTouched;
    private float touchStartX;
    private float touchStartY;
    private AudioManager audioManager;
    private String fileName;
    private boolean initialized = false;
    private long deltaY;
    private long deltaX;
    // Set to "No Next Video Found !" together with noNextVideo when an index runs past the end.
    // The previous button checks both.
    public String errorMessage;
    // Read from the playback_advert_allow preference in onCreate, defaulting to 0.
    private int advertAllowFlag = 0;
    // This is a position in FavoritesFragment.videoList. Next and completion move it up, and
    // previous moves it down.
    public int currentIndex;
    // Starts true. onCreate may clear it from the rating preferences before any back press can
    // happen.
    private boolean finishOnBack = true;
    // Becomes true when next or completion runs past the last list entry. It lets the previous
    // button jump back to the last valid index.
    public boolean noNextVideo = false;

    // Stores the display width in pixels for onTouch, which splits the screen at half of it. For
    // example, a width of 1080 splits at 540.
    private void initScreenSize() {
        display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
    }

    // Needs mediaType and fileName already read from the extras, because both are used below. A
    // null mediaType throws at the equals call.
    public void initViews() {
        videoView = (VideoView) findViewById(R.id.video);
        backButton = (ImageView) findViewById(R.id.exo_back);
        titleView = (TextView) findViewById(R.id.exo_title);
        optionsButton = (ImageView) findViewById(R.id.exo_previous);
        secondaryButton = (ImageView) findViewById(R.id.exo_next);
        playPauseButton = (ImageView) findViewById(R.id.exo_pause);
        seekBar = (SeekBar) findViewById(R.id.exo_progress);
        positionView = (TextView) findViewById(R.id.exo_position);
        saveButton = (LottieAnimationView) findViewById(R.id.save_video);
        durationView = (TextView) findViewById(R.id.exo_duration);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBar = (LinearLayout) findViewById(R.id.top_bar);
        videoContainer = (RelativeLayout) findViewById(R.id.vid_frame);
        lockButton = (ImageView) findViewById(R.id.lockButton);
        resizeButton = (ImageView) findViewById(R.id.exo_back_o);
        lockCard = (CardView) findViewById(R.id.lockButtonCard);
        if (this.mediaType.equals("download")) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            // Hide the save button when the file was already saved
            String path = Environment.getExternalStorageDirectory().toString();
            // The expected copy lives at external storage, then the Downloads folder, then
            // rootFolder/subFolder, then the file name.
            File downloadDir = new File(path + File.separator + Environment.DIRECTORY_DOWNLOADS +
                    File.separator + DownloadPaths.rootFolder + "/" + DownloadPaths.subFolder + "/" + this.fileName);
            // Only an existing regular file hides the button. A folder with that name leaves it
            // visible.
            if (downloadDir.exists() && downloadDir.isFile()) {
                saveButton.setVisibility(View.GONE);
            } else saveButton.setVisibility(View.VISIBLE);
        }
    }

    // Takes the VideoView's current LayoutParams and the display's width and height in pixels. The
    // resize handler edits that same object and sets it back on the view.
    public void updateLayoutParams() {
        videoLayoutParams = videoView.getLayoutParams();
        this.displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.displayHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    // Each call makes a fresh Handler and hide Runnable and replaces the frame's click listener.
    // That listener can only cancel the hide posted by this call. It runs from onCreate and each
    // time playback resumes.
    public void setupTouchToggle() {
        this.handler = new Handler();
        this.hideHandler = new Handler();
        Runnable hideControls = new Runnable() {
            @Override
            public void run() {
                // Only a playing video auto-hides its bars, so a paused video keeps its controls
                // on screen.
                if (V_Third_VideoPlayerActivity.this.videoView.isPlaying()) {
                    V_Third_VideoPlayerActivity.this.bottomBar.setVisibility(View.GONE);
                    V_Third_VideoPlayerActivity.this.topBar.setVisibility(View.GONE);
                    controlsVisible = false;
                }

            }
        };
        // The bars disappear 3 seconds after setup if the video is still playing by then.
        this.handler.postDelayed(hideControls, 3000);
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel the pending auto-hide first, so each tap restarts the 3-second timer
                // instead of stacking another one.
                handler.removeCallbacks(hideControls);
                // A tap on visible bars hides them at once. A tap on hidden bars shows them only
                // when unlocked, and arms a new 3-second hide.
                if (controlsVisible) {
                    bottomBar.setVisibility(View.GONE);
                    topBar.setVisibility(View.GONE);
                    controlsVisible = false;
                } else if (!controlsLocked) {
                    bottomBar.setVisibility(View.VISIBLE);
                    topBar.setVisibility(View.VISIBLE);
                    handler.postDelayed(hideControls, 3000);
                    controlsVisible = true;
                }

            }
        });
    }

    // Any exception thrown while setting the URI or starting is printed and swallowed, so the
    // screen stays open without playback.
    public void playVideo(String uriPath) {
        try {
            videoView.setVideoURI(Uri.parse(uriPath));
            videoView.requestFocus();
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Sets the labels and seek bar range from the prepared player, then starts the refresh loop.
    public void startProgressUpdates() {
        // This runs from onPrepared, so every newly prepared video restarts the one-second refresh
        // loop. The seek bar range is the duration in milliseconds.
        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        durationView.setText(formatTime((long) duration));
        positionView.setText(formatTime((long) currentPosition));
        seekBar.setMax((int) duration);
        // Drops ticks still queued for an earlier video, so only one loop runs at a time.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    positionView.setText(formatTime((long) currentPosition));
                    seekBar.setProgress((int) currentPosition);
                    // The loop reschedules only after a successful update. An exception ends it
                    // until the next onPrepared.
                    progressHandler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released, because onProgressChanged is
                // empty. The loop's own setProgress calls therefore never trigger a seek.
                currentPosition = (double) seekBar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });
    }

    public void setInitialized() {
        initialized = true;
    }


    // Splits milliseconds into hours, minutes and seconds, and drops the hour field when it is 0.
    // For example, 3,725,000 gives 1 h, 62 % 60 = 2 min and 5 s, so "01:02:05", while 65,000 gives
    // "01:05". The long is narrowed to int, so only values up to Integer.MAX_VALUE format as
    // expected.
    public String formatTime(long milliseconds) {
        int millis = (int) milliseconds;
        int hrs = millis / 3600000;
        int mins = (millis / 60000) % 60;
        int secs = (millis % 60000) / 1000;
        if (hrs > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hrs, mins, secs);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
        }
    }


    @Override
    public void onBackPressed() {
        // While locked, back does nothing except the tracking below.
        if (!panelHidden) {
            // Pause first so audio stops before the screen goes away.
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // When finishOnBack is false, the screen skips the explicit result and finish and
            // leaves through the superclass back handling below.
            if (finishOnBack) {
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
            super.onBackPressed();
        }
        // Runs only when locked or when finishOnBack is false, because the explicit finish path
        // returns above.
        ScreenTracker.track(V_Third_VideoPlayerActivity.this, "V_Third_VideoPlayerActivity");
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onBackPress", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_player);
        // The flag is static and may still be true from an earlier instance, so each new screen
        // starts unlocked.
        panelHidden = false;
        prevButton = (ImageView) findViewById(R.id.prev_);
        nextButton = (ImageView) findViewById(R.id.exo_rew_with_amount);
        overlayLayout = (LinearLayout) findViewById(R.id.pausePlayLLLL);
        Bundle extras = getIntent().getExtras();
        // Without extras, filePath stays null and new File(filePath) below throws before any view
        // is wired.
        if (extras != null) {
            filePath = extras.getString("filePath");
            mediaType = extras.getString("type_");
            fileName = extras.getString("fileName");
            // The position in FavoritesFragment.videoList defaults to 0 when the extra is missing.
            currentIndex = extras.getInt("ppos", 0);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(V_MyApplication.getInstance());
        advertAllowFlag = preferences.getInt("playback_advert_allow", 0);

        // Until the user has rated, only every fifth opening keeps finishing on back
        if (preferences.getBoolean("is_user_rated", false)) {
            finishOnBack = false;
        } else {
            // The counter is stored before the check. Counts read as 0, 5, 10 and so on keep
            // finishOnBack true. For example, the first opening reads 0 and finishes on back,
            // while the next four read 1 to 4 and use the superclass back handling.
            int open = preferences.getInt("rating_open", 0);
            preferences.edit().putInt("rating_open", open + 1).apply();
            if (open % 5 != 0) {
                finishOnBack = false;
            }
        }
        // Used only as the title when fileName is empty.
        File videoFile = new File(filePath);
        initViews();
        setInitialized();
        // Any exception in this setup is printed. onCreate then goes on to the analytics log, but
        // the listeners after the failing step stay unset.
        try {
            this.audioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            this.initScreenSize();
            videoContainer.setOnTouchListener(this);
            this.metadataRetriever = new MediaMetadataRetriever();
            // A failed metadata load is caught on its own, so the rest of the setup still runs.
            try {
                if (this.mediaType.equals("download")) {
                    this.metadataRetriever.setDataSource(this.filePath);
                } else {
                    this.metadataRetriever.setDataSource(this, Uri.parse(this.filePath));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            this.systemAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            // The slide_down animation is shared by the lock and resize buttons.
            final Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            // Selecting the title lets a marquee ellipsize scroll if the layout sets one.
            titleView.setSelected(true);
            if (this.fileName.isEmpty()) {
                titleView.setText(videoFile.getName());
            } else {
                titleView.setText(this.fileName);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    V_Third_VideoPlayerActivity.this.onBackPressed();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result handler hides the button only on code 1. Any other code shows a
                    // failure message. Nothing happens once the screen is finishing.
                    StatusSaveHelper.saveStatus(V_Third_VideoPlayerActivity.this, fileName, Uri.parse(filePath), true, -1,
                            false, new ResultCallback() {
                                @Override
                                public void onResult(int resultCode, int position, String path) {
                                    if (!isFinishing()) {
                                        if (resultCode == 1) {
                                            saveButton.setVisibility(View.GONE);
                                        } else
                                            StatusSaveHelper.showMessage("Failed to Save status",
                                                    V_Third_VideoPlayerActivity.this, false);
                                    }
                                }
                            });
                }
            });
            MediaController mc = new MediaController(this);
            mc.setAnchorView(videoView);
            // Preparation finishes asynchronously on the main looper, so the listeners set below
            // in this same call are in place before onPrepared or onCompletion fire.
            playVideo(filePath);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        // Advances to the next list entry and plays it. For example, with 3
                        // entries and currentIndex 2, the index becomes 3 and get(3) throws. The
                        // catch then closes the screen.
                        if (currentIndex >= 0) {
                            currentIndex = currentIndex + 1;
                            videoView.setVideoPath(filePath = FavoritesFragment.videoList.get(currentIndex).getThumbnail());
                            videoView.start();

                        }

                    } catch (IndexOutOfBoundsException e) {
                        finish();
                        noNextVideo = true;
                        errorMessage = "No Next Video Found !";
                        Toast.makeText(V_Third_VideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Each newly loaded video, whether first, next, previous or after completion,
                    // restarts the progress loop here.
                    V_Third_VideoPlayerActivity.this.startProgressUpdates();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false leaves the error to VideoView's own default handling.
                    return false;
                }
            });
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing also disables next and previous, and resuming enables them again.
                    // The icon shows the action the next tap will take.
                    if (videoView.isPlaying()) {
                        nextButton.setClickable(false);
                        prevButton.setClickable(false);
                        videoView.pause();
                        playPauseButton.setImageResource(R.drawable.svg_play);
                    } else {
                        nextButton.setClickable(true);
                        prevButton.setClickable(true);
                        videoView.start();
                        // Resuming arms a fresh 3-second auto-hide of the bars.
                        setupTouchToggle();
                        playPauseButton.setImageResource(R.drawable.svg_pause);
                    }
                }
            });
            // Unlocks: it shows the overlay again and clears panelHidden on every tap. The tag
            // changes back to "unlock" only if it was "lock". The bars stay hidden until the next
            // tap on the frame.
            lockCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    V_Third_VideoPlayerActivity.panelHidden = false;
                    if (lockButton.getTag().equals("lock")) {
                        controlsLocked = false;
                        lockButton.setTag("unlock");
                        lockCard.setVisibility(View.GONE);
                    }
                }
            });


            // Hides the overlay and blocks back on every tap. The full lock, with hidden bars and
            // the visible lock card, happens only when the tag reads "unlock".
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayLayout.setVisibility(View.GONE);
                    panelHidden = true;
                    lockButton.startAnimation(animAlpha);
                    if (lockButton.getTag().equals("unlock")) {
                        controlsLocked = true;
                        lockButton.setTag("lock");
                        lockCard.setVisibility(View.VISIBLE);
                        topBar.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            });
            // Steps back one entry. For example, with 3 entries, a next press at index 2 leaves
            // the index at 3. Previous then resets it to 2 and decrements to 1. At index 0 it
            // tries -1, which throws, so the index goes back to 0 with a toast.
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When noNextVideo is false, short-circuit evaluation skips errorMessage,
                        // which can still be null. Both fields are always set together.
                        if (noNextVideo && errorMessage.equals("No Next Video Found !")) {
                            currentIndex = FavoritesFragment.videoList.size() - 1;
                            noNextVideo = false;
                        }
                        if (currentIndex >= 0) {
                            currentIndex = currentIndex - 1;
                            videoView.setVideoPath(filePath = FavoritesFragment.videoList.get(currentIndex).getThumbnail());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        currentIndex = 0;
                        Toast.makeText(V_Third_VideoPlayerActivity.this, "No Previous Video Found !", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            // Unlike completion, running past the end keeps the screen open. The index stays one
            // past the last entry, and the flags for the previous button are set.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (currentIndex >= 0) {
                            currentIndex = currentIndex + 1;
                            videoView.setVideoPath(filePath = FavoritesFragment.videoList.get(currentIndex).getThumbnail());
                        }
                    } catch (IndexOutOfBoundsException e) {
                        noNextVideo = true;
                        errorMessage = "No Next Video Found !";
                        Toast.makeText(V_Third_VideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cycles the video size through four modes
            this.resizeButton.setOnClickListener(new View.OnClickListener() {
                // Each tap applies the size for scaleMode, then moves scaleMode on by one. For
                // example, on a 1080×2340 display the cycle gives 1030×2290, then 780×2240, then
                // 1080×2340, then 1080×1840, and then starts again.
                @Override
                public void onClick(View v) {
                    V_Third_VideoPlayerActivity.this.resizeButton.startAnimation(animAlpha);
                    if (V_Third_VideoPlayerActivity.this.scaleMode == 0) {
                        V_Third_VideoPlayerActivity.this.updateLayoutParams();
                        videoLayoutParams.width = displayWidth - 50;
                        videoLayoutParams.height = displayHeight - 50;
                        videoView.setLayoutParams(videoLayoutParams);
                        V_Third_VideoPlayerActivity.this.resizeButton.
                                setImageDrawable(AppCompatResources.getDrawable(V_Third_VideoPlayerActivity.this, R.drawable.third_resize_fit));
                        V_Third_VideoPlayerActivity.this.scaleMode = 1;
                    } else if (V_Third_VideoPlayerActivity.this.scaleMode == 1) {
                        V_Third_VideoPlayerActivity.this.updateLayoutParams();
                        videoLayoutParams.width = displayWidth - 300;
                        videoLayoutParams.height = displayHeight - 100;
                        videoView.setLayoutParams(videoLayoutParams);
                        V_Third_VideoPlayerActivity.this.resizeButton.
                                setImageDrawable(AppCompatResources.getDrawable(V_Third_VideoPlayerActivity.this, R.drawable.third_resize_fill));
                        V_Third_VideoPlayerActivity.this.scaleMode = 2;
                    } else if (V_Third_VideoPlayerActivity.this.scaleMode == 2) {
                        V_Third_VideoPlayerActivity.this.updateLayoutParams();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = displayHeight;
                        videoView.setLayoutParams(videoLayoutParams);
                        V_Third_VideoPlayerActivity.this.resizeButton.
                                setImageDrawable(AppCompatResources.getDrawable(V_Third_VideoPlayerActivity.this, R.drawable.third_resize_zoom));
                        V_Third_VideoPlayerActivity.this.scaleMode = 3;
                    } else if (V_Third_VideoPlayerActivity.this.scaleMode == 3) {
                        V_Third_VideoPlayerActivity.this.updateLayoutParams();
                        videoLayoutParams.width = displayWidth;
                        videoLayoutParams.height = displayHeight - 500;
                        videoView.setLayoutParams(videoLayoutParams);
                        V_Third_VideoPlayerActivity.this.resizeButton.
                                setImageDrawable(AppCompatResources.getDrawable(V_Third_VideoPlayerActivity.this, R.drawable.third_resize_crop));
                        V_Third_VideoPlayerActivity.this.scaleMode = 0;
                    }
                }

            });

            // Starts the first 3-second auto-hide of the bars.
            setupTouchToggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onCreate", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onStop", new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks, so the one-second loop stops rescheduling after the screen is
        // destroyed.
        progressHandler.removeCallbacksAndMessages(null);
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_Third_VideoPlayerActivity_onResume", new Bundle());
    }

    // Vertical swipes on the right half of the screen change the volume
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                // Integer halving: a width of 1081 splits at 540.
                if (event.getX() < (float) (screenWidth / 2)) {
                    leftSideTouched = true;
                    rightSideTouched = false;
                } else if (event.getX() > (float) (screenWidth / 2)) {
                    leftSideTouched = false;
                    rightSideTouched = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Every move event, and the final up, is measured from the same down point. A long
            // vertical drag therefore steps the volume once per event, not once per gesture.
            case MotionEvent.ACTION_MOVE:
                float touchEndX = event.getX();
                float touchEndY = event.getY();
                // The distances are rounded up to whole pixels.
                deltaX = (long) Math.ceil((double) (event.getX() - touchStartX));
                deltaY = (long) Math.ceil((double) (event.getY() - touchStartY));
                // Only drags that are more vertical than horizontal count. An equal distance
                // changes nothing.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (!leftSideTouched && rightSideTouched) {
                        // Dragging down lowers the volume and dragging up raises it. For example,
                        // down at y 800 and a move to y 850 with x change 10 gives deltaY 50 > 10,
                        // so the volume is lowered.
                        if (touchStartY < touchEndY) {
                            audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        } else if (touchStartY > touchEndY) {
                            audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                        }
                    }
                }
        }

        // Returning false lets the video frame still take these touches as clicks.
        return false;
    }
}
