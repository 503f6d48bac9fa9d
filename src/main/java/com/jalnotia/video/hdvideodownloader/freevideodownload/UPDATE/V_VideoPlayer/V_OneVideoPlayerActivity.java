/*
 * Full-screen player that plays one video from a file path or content Uri passed in the intent
 * extras, then moves through AllVideosFragment.videoList by index for next, previous and
 * end-of-video advance. onCreate reads the extras and preferences, binds views, starts playback
 * and wires the buttons. The VideoView's prepared callback runs setupPlayer, which starts a
 * once-per-second loop on progressHandler that keeps the seek bar and time label in step. The bars
 * hide three seconds into playback. The lock button hides controls and, through the static
 * controlsHidden flag, blocks back navigation, while right-half vertical swipes change volume.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import status.StatusSaveHelper;

import common.DownloadPaths;
import common.ResultCallback;

import app.player.AllVideosFragment;

import ads.ScreenTracker;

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

@SuppressLint({"WrongConstant"})
public class V_OneVideoPlayerActivity extends AppCompatActivity implements View.OnTouchListener {

    // Static; onCreate clears it, so each new instance starts unlocked.
    public static boolean controlsHidden;
    // Switched to each new path by playVideo, next, previous and completion; every switch
    // re-prepares it and so re-runs setupPlayer.
    private VideoView videoView;
    private TextView titleView;
    private ImageView backButton, rotateButton,rotateOverlayButton;
    ImageView prevButton, nextButton;
    private MediaMetadataRetriever metadataRetriever;
    private ViewGroup.LayoutParams layoutParams;
    private Point screenSize;
    private Handler handler;
    // A single shared handler, so setupPlayer can cancel the loop left from an earlier video
    // before it starts a new one, and onDestroy can stop it.
    private final Handler progressHandler = new Handler();
    // locked is true between the lock button and the overlay tap; while set, tapping the touch
    // area can hide the bars but never show them.
    private boolean started = false,locked;
    private TextView currentTimeView;
    private TextView durationView;
    // filePath is reassigned to each playlist entry that is loaded, and type "download" selects
    // plain file-path handling over Uri handling.
    private String filePath,fileName,type;
    // Both values are in milliseconds, as the VideoView reports them.
    private double duration;
    private double currentPosition;
    private SeekBar seekBar;

    private LinearLayout topBar,bottomBar;
    public LinearLayout bottomControls;
    private RelativeLayout touchArea;

    private ImageView lockButton,actionButton,playPauseButton;
    private Handler uiHandler;

    // Tracks whether the top and bottom bars are shown, so a tap on the touch area knows which way
    // to toggle.
    private boolean controlsVisible = true;
    private int screenWidth,screenHeight;
    private int scaleMode = 0; // cycled by the rotate button through four video sizes
    private CardView lockOverlay;
    private Display display;
    // Screen width in pixels, captured once in initDisplay, which onTouch halves to tell left-side
    // touches from right-side touches.
    private int pointWidth;
    private float touchStartX,touchStartY;
    private boolean touchOnLeft,touchOnRight;
    private long deltaX, deltaY;
    // The volume gestures use audioManager, which is taken from the application context;
    // systemAudioManager is fetched from the activity.
    private AudioManager audioManager;
    private AudioManager systemAudioManager;
    private LottieAnimationView downloadButton;
    // Index into AllVideosFragment.videoList, taken from the "ppos" extra with a default of 0. A
    // negative value turns off next, previous and auto-advance, because each of them checks that
    // it is >= 0 first.
    public int playlistPosition;
    private SharedPreferences prefs;private int allowAd =0;private boolean ratingEnabled = true;
    // Set when a forward step runs past the end of the list, so that the previous button can jump
    // back to the last index.
    public boolean noNextVideo =false;public String errorMessage;

    // Records the display size once, for the touch handler's left/right split. For example, a
    // 1080-pixel-wide screen gives pointWidth 1080.
    private void initDisplay() {
        this.display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        this.screenSize = point;
        this.display.getSize(point);
        this.pointWidth = this.screenSize.x;
    }
    // Must run after onCreate has read the extras, since it reads type and fileName. type.equals
    // would throw if the "type_" extra were absent.
    public void initViews(){
        videoView = findViewById(R.id.videoView);
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);
        actionButton = findViewById(R.id.action_button);
        rotateOverlayButton = findViewById(R.id.rotateOverlayButton);
        playPauseButton = findViewById(R.id.play_pause_button);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeView = findViewById(R.id.current_time_view);
        downloadButton = findViewById(R.id.download_button);
        durationView = findViewById(R.id.duration_view);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        touchArea = findViewById(R.id.touch_area);
        lockButton = findViewById(R.id.lock_button);
        rotateButton = findViewById(R.id.rotate_button);
        lockOverlay = findViewById(R.id.lockOverlay);
        // Items that are already downloads never show the save button. Other items show it only
        // when no file of that name exists under Download/rootFolder/subFolder in external
        // storage.
        if(type.equals("download")){
            downloadButton.setVisibility(View.GONE);
        }else {
            downloadButton.setVisibility(View.VISIBLE);
            File file1 = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator
                    + "Download"
                    + File.separator
                    + DownloadPaths.rootFolder + "/" + DownloadPaths.subFolder + "/" + fileName);
            if (file1.exists() && file1.isFile()) {
                downloadButton.setVisibility(View.GONE);
            }else {
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }
    // Called before each resize, so the sizes reflect the current orientation. It also fetches the
    // VideoView's live LayoutParams object, which the rotate handler edits and sets back.
    public void updateScreenSize() {
        layoutParams = videoView.getLayoutParams();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

    }
    // Runs from onCreate and again each time play resumes. Each call makes new handlers and
    // re-registers the touch-area click listener, which then holds the hide task of that call.
    public void scheduleControlsHide() {
        uiHandler = new Handler();
        handler = new Handler();

        final Runnable hideControls = new Runnable() {
            @Override
            public void run() {
                // The bars hide only if the video is still playing when the delay ends, so a
                // paused video keeps its controls on screen.
                if (videoView.isPlaying()) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                }

            }
        };
        uiHandler.postDelayed(hideControls, 3000);

        touchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending auto-hide first, so a tap that shows the bars always gets a
                // fresh three-second window.
                uiHandler.removeCallbacks(hideControls);

                if (controlsVisible) {
                    topBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    controlsVisible = false;
                } else if(!locked) {
                    topBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    uiHandler.postDelayed(hideControls, 3000);
                    controlsVisible = true;
                }
            }
        });
    }
    // setVideoURI prepares the player asynchronously, and the work that depends on duration waits
    // for the prepared callback (setupPlayer). Exceptions are only printed, which leaves the view
    // empty.
    public void playVideo(String videoUrl) {
        try {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.requestFocus();
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Called from onPrepared, so getDuration is valid here. The seek bar works in milliseconds: a
    // 125000 ms video gets max 125000 and shows "02:05".
    public void setupPlayer() {
        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        durationView.setText(formatTime((long) duration));
        currentTimeView.setText(formatTime((long) currentPosition));
        seekBar.setMax((int) duration);
        final Handler handler = progressHandler;
        // Clears any loop left from an earlier video before it posts a new one, so only one ticker
        // updates the views.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    currentTimeView.setText(formatTime((long) currentPosition));
                    seekBar.setProgress((int) currentPosition);
                    // Re-posts itself every second for as long as the handler is not cleared,
                    // which is done here and in onDestroy.
                    handler.postDelayed(this, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the drag ends, not on each progress change, so the player
            // is asked to seek once per drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentPosition = seekBar.getProgress();
                videoView.seekTo((int) currentPosition);
            }
        });

    }

    public void markStarted()
    {
        started=true;
    }
    // Converts milliseconds to a clock string and adds an hours field only when hours exist. For
    // example, 3725000 gives seconds 5000/1000=5, minutes 62%60=2 and hours 1, which is
    // "01:02:05"; 65000 gives "01:05".
    public String formatTime(long time) {
        int seconds = (int) (time % 60000) / 1000;
        int minutes = (int) ((time / 60000) %60);
        int hours = (int) (time / 3600000);

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }


    @Override
    public void onBackPressed() {
        // While the screen is locked, back pressed neither pauses nor leaves the screen, but the
        // tracking and event logging below still run.
        if(!controlsHidden){
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // ratingEnabled is decided in onCreate. When it is true, the screen returns RESULT_OK
            // to its caller instead of taking the default back behaviour.
            if (ratingEnabled) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            super.onBackPressed();
        }
        ScreenTracker.track(this, "V_OneVideoPlayerActivity");

        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onBackPressed", new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_player);
        // Resets the static lock flag, so a lock left on by an earlier instance does not block
        // back on this one.
        controlsHidden = false;
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        bottomControls = findViewById(R.id.bottomControls);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("filePath");
            type = extras.getString("type_");
            fileName = extras.getString("fileName");
            playlistPosition= extras.getInt("ppos",0);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(V_MyApplication.getInstance());
        allowAd = prefs.getInt("playback_advert_allow", 0);
        boolean is_user_rated = prefs.getBoolean("is_user_rated", false);
        // Counts the opens of users who have not rated. ratingEnabled stays true only when the
        // count read before the increment is a multiple of 5, so a stored count of 0, 5 or 10
        // enables it and counts of 1 to 4 turn it off.
        if (!is_user_rated) {int i = prefs.getInt("rating_open", 0);prefs.edit().putInt("rating_open", i + 1).apply();
            if (i % 5 != 0) { ratingEnabled = false; }
        } else {ratingEnabled = false;}
        // filePath must be non-null here, because the File constructor throws on a null path.
        File file = new File(filePath);
        initViews();
        markStarted();
        // Any exception in this block is printed, and the steps after the failing one are skipped;
        // the onCreate event is still logged below.
        try {
            this.audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            initDisplay();
            touchArea.setOnTouchListener(this);
            metadataRetriever = new MediaMetadataRetriever();
            try {
                // Downloads are plain file paths. Other items are parsed as Uris and resolved
                // through this context. A bad source only prints its RuntimeException.
                if (type.equals("download")) {
                    metadataRetriever.setDataSource(filePath);
                } else {
                    Uri uri = Uri.parse(filePath);
                    metadataRetriever.setDataSource(this, uri);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            systemAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_animation);
            titleView.setSelected(true);
            // An empty fileName falls back to the last segment of the path.
            if (fileName.isEmpty()) {
                titleView.setText(file.getName());
            } else {
                titleView.setText(fileName);
            }
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {onBackPressed();}
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatusSaveHelper.saveStatus(V_OneVideoPlayerActivity.this, fileName, Uri.parse(filePath), true, -1, false, new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, int position, String path) {
                            // The save result can arrive after the user has left the screen, so
                            // the view is touched only while the activity is not finishing.
                            if (!V_OneVideoPlayerActivity.this.isFinishing()) {
                                if (resultCode == 1) {
                                    downloadButton.setVisibility(View.GONE);
                                } else {
                                    StatusSaveHelper.showMessage("Failed to Save status", V_OneVideoPlayerActivity.this, false);
                                }
                            }
                        }
                    });
                }
            });
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            playVideo(filePath);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try{
                        // Auto-advance: the index is moved past the current one and the next
                        // entry's getThumbnail value is played. Running past the end throws
                        // IndexOutOfBoundsException, which closes the screen and sets the
                        // end-of-list flags.
                        if (playlistPosition >= 0) {
                            playlistPosition++;
                            videoView.setVideoPath(filePath = AllVideosFragment.videoList.get(playlistPosition).getThumbnail());
                            videoView.start();
                        }
                    }catch (IndexOutOfBoundsException ex){
                        finish();
                        noNextVideo = true;errorMessage = "No Next Video Found !";
                        Toast.makeText(V_OneVideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setupPlayer();
                }
            });
            // Returning false leaves the error to VideoView's own default handling.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing also makes next and previous unclickable until playback resumes.
                    // Resuming restarts the auto-hide timer.
                    if (videoView.isPlaying()) {
                        nextButton.setClickable(false);prevButton.setClickable(false);
                        videoView.pause();
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    } else {
                        nextButton.setClickable(true);prevButton.setClickable(true);
                        videoView.start();
                        scheduleControlsHide();
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            });
            // Unlock: the overlay tap restores the bottom controls and clears the static flag. It
            // resets the lock state only when the tag says "lock".
            lockOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomControls.setVisibility(View.VISIBLE);controlsHidden = false;
                    if (lockButton.getTag().equals("lock")) {
                        locked = false;
                        lockButton.setTag("unlock");
                        lockOverlay.setVisibility(View.GONE);
                    }
                }
            });
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock state is changed only when the tag reads "unlock", so a second tap
                    // while locked just hides the controls and replays the animation.
                    bottomControls.setVisibility(View.GONE);controlsHidden = true;
                    lockButton.startAnimation(animation);
                    if (lockButton.getTag().equals("unlock")) {
                        locked = true;
                        lockButton.setTag("lock");
                        lockOverlay.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        topBar.setVisibility(View.GONE);
                    }
                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Recovers after a failed forward step. For example, with 5 items a next
                        // press from index 4 leaves the index at 5 and fails; previous then sets
                        // it to 4 and decrements it, which loads index 3.
                        if(noNextVideo && errorMessage.equals("No Next Video Found !")){
                            playlistPosition = AllVideosFragment.videoList.size() -1;
                            noNextVideo = false;
                        }
                        if (playlistPosition >= 0) {
                            playlistPosition--;
                            videoView.setVideoPath(filePath = AllVideosFragment.videoList.get(playlistPosition).getThumbnail());
                        }
                    }catch (IndexOutOfBoundsException ex){
                        // Stepping back from index 0 reaches -1, and get(-1) throws; the index is
                        // then reset to 0, so later next presses work again.
                        playlistPosition = 0;
                        Toast.makeText(V_OneVideoPlayerActivity.this, "No Previous Video Found !", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The index is incremented before get, so a failed step leaves it one past
                        // the last entry. The previous button then relies on noNextVideo to
                        // recover.
                        if (playlistPosition >= 0) {
                            playlistPosition++;
                            videoView.setVideoPath(filePath = AllVideosFragment.videoList.get(playlistPosition).getThumbnail());
                        }
                    }catch (IndexOutOfBoundsException ex){
                        noNextVideo = true;errorMessage = "No Next Video Found !";
                        Toast.makeText(V_OneVideoPlayerActivity.this, "No Next Video Found !", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            rotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotateButton.startAnimation(animation);

                    // Cycles four sizes in the order 0→1→2→3→0. On a 1080x2340 screen, mode 0 sets
                    // 1030x2290, mode 1 sets 780x2240, mode 2 sets the full 1080x2340, and mode 3
                    // sets 1080x1840. The icon shows the next step.
                    if (scaleMode == 0) {
                        updateScreenSize();
                        layoutParams.width = screenWidth - 50;
                        layoutParams.height = screenHeight - 50;
                        videoView.setLayoutParams(layoutParams);
                        rotateButton.setImageDrawable(AppCompatResources.getDrawable(V_OneVideoPlayerActivity.this, R.drawable.ic_maximize));
                        scaleMode = 1;
                    } else if (scaleMode == 1) {
                        updateScreenSize();
                        layoutParams.width = screenWidth - 300;
                        layoutParams.height = screenHeight - 100;
                        videoView.setLayoutParams(layoutParams);
                        rotateButton.setImageDrawable(AppCompatResources.getDrawable(V_OneVideoPlayerActivity.this, R.drawable.ic_horizontal));
                        scaleMode = 2;
                    } else if (scaleMode == 2) {
                        updateScreenSize();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight;
                        videoView.setLayoutParams(layoutParams);
                        rotateButton.setImageDrawable(AppCompatResources.getDrawable(V_OneVideoPlayerActivity.this, R.drawable.ic_vertical));
                        scaleMode = 3;
                    } else if (scaleMode == 3) {
                        updateScreenSize();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight - 500;
                        videoView.setLayoutParams(layoutParams);
                        rotateButton.setImageDrawable(AppCompatResources.getDrawable(V_OneVideoPlayerActivity.this, R.drawable.ic_rotate));
                        scaleMode = 0;
                    }
                }
            });
            // Starts the first auto-hide countdown and registers the tap toggle on the touch area.
            scheduleControlsHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onCreate",new Bundle());
        }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the once-per-second ticker, so it no longer touches the views of a destroyed
        // activity.
        progressHandler.removeCallbacksAndMessages(null);
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onDestroy",new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onPause",new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onResume",new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onStart",new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_OneVideoPlayerActivity_onStop",new Bundle());
    }
    // A touch is classed as left or right on ACTION_DOWN against half of pointWidth; with 1080
    // pixels, x=700 counts as right. A touch at exactly 540 leaves the previous flags as they
    // were.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                if (event.getX() < ((float) (this.pointWidth / 2))) {
                    this.touchOnLeft = true;
                    this.touchOnRight = false;
                } else if (event.getX() > ((float) (this.pointWidth / 2))) {
                    this.touchOnLeft = false;
                    this.touchOnRight = true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                event.getX();
                float y = event.getY();
                // Movement is measured from the down point and rounded up with Math.ceil.
                this.deltaX = (long) Math.ceil((double) (event.getX() - this.touchStartX));
                this.deltaY = (long) Math.ceil((double) (event.getY() - this.touchStartY));
                // Only mostly vertical swipes on the right half change the volume. Each MOVE event
                // adds one step, so a long swipe lowers (downward) or raises (upward) the volume
                // by several steps.
                if (Math.abs(this.deltaY) > Math.abs(this.deltaX) && !this.touchOnLeft && this.touchOnRight) {
                    float startY = this.touchStartY;
                    if (startY < y) {
                        this.audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    } else if (startY > y) {
                        this.audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    }
                }
            }

            // Returning false lets the touch area still take these touches as clicks.
            return false;
        }
    }
