/*
 * Plays a single video with standard media controls, taking its path from the static
 * FileUtils.videoPath rather than from the intent, so that field must be set before this activity
 * starts. onResume sets the path and calls start again, which means playback starts after onCreate
 * and starts over each time the screen returns to the foreground. On first launch start therefore
 * runs twice. The back arrow and the back key share onBackPressed, which reports the exit to
 * ScreenTracker, and each lifecycle callback logs an analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import ads.ScreenTracker;

import statusdownload.FileUtils;

import androidx.appcompat.app.AppCompatActivity;

public class V_IStatusPlayerActivity extends AppCompatActivity {
    ImageView backButton;
    VideoView videoView;
    String videoPath;

    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onScreenBack(this, "V_IStatusPlayerActivity");

        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onBackPressed", b1);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_player);
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onCreate", b1);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view2) {
                onBackPressed();
            }
        });
        videoPath = FileUtils.videoPath;
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(videoPath);
        // The controller is anchored to the video view so its play, pause and seek bar appear over
        // the video.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onDestroy", b1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onPause", b1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onResume", b1);
        // Reads the path captured in onCreate, not FileUtils.videoPath, so the same video is
        // replayed on every resume even if that static field changes in the meantime.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onStart", b1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IStatusPlayerActivity_onStop", b1);
    }
}
