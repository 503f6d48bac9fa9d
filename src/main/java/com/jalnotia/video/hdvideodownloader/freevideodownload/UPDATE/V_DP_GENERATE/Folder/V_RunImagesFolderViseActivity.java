/*
 * Shows the jpg, jpeg and png files found directly inside one directory as a 4-column grid. The
 * directory path arrives in the "name" extra, and its last path segment becomes the title. The
 * screen also receives "framedata" and "postion" extras. When an image is tapped, onItemClick
 * starts V_RunSelectPhotoActivity with that image's path and the two received extras passed on
 * unchanged. Every lifecycle callback logs an event named after this class and that callback.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.V_RunSelectPhotoActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import ads.ScreenTracker;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class V_RunImagesFolderViseActivity extends BaseActivity implements ImageGridAdapter.ItemClickListener {


    RecyclerView recyclerView;
    ImageGridAdapter photoAdapter;
    ArrayList images;
    ArrayList framedata;
    /**
     * Read from the "postion" extra, defaulting to 0, and passed on as-is; the click parameter of
     * the same name is a different value.
     */
    public int position;
    ImageView backButton;
    TextView titleView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onBackPressed(V_RunImagesFolderViseActivity.this, "V_RunImagesFolderViseActivity");


        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_act_image_rec);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));


        recyclerView = findViewById(R.id.recyclerViewFold);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        position = getIntent().getIntExtra("postion", 0);

        // The "name" extra must be set, because new File(null) throws NullPointerException.
        String folderPath = getIntent().getStringExtra("name");

        File file = new File(folderPath);

        // File drops a trailing separator, so both /sdcard/DCIM/Camera and /sdcard/DCIM/Camera/
        // give the title Camera.
        String folder = file.getName();

        titleView.setText(folder);

        File finalFolder = new File(folderPath);

        images = listImages(finalFolder);

        photoAdapter = new ImageGridAdapter(this, images,this);
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(photoAdapter);

        // Read after the adapter is attached, which is fine because it is only used when an image
        // is tapped.
        framedata = getIntent().getIntegerArrayListExtra("framedata");

        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onCreate", new Bundle());

    }

    /**
     * Looks only at the direct children of dir, with no recursion. listFiles returns null when dir
     * is not a readable directory, and that yields an empty list. The order is whatever listFiles
     * returns, which Java does not guarantee.
     */
    public static ArrayList listImages(File dir) {

        ArrayList myimages = new ArrayList<>();

        File[] files = dir.listFiles();

        if (files != null) {

            for (File f : files) {

                // The suffix test is case-sensitive: a.jpg and b.png match, but C.JPG and d.webp
                // do not.
                if (f.getName().endsWith((".jpg"))||f.getName().endsWith((".jpeg"))||f.getName().endsWith((".png"))) {

                    if (!myimages.contains(f)) {

                        myimages.add(f);
                    }

                    if (!myimages.contains(f)) {

                        myimages.add(f);
                    }

                }

            }

        }
        return myimages;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();


        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();

        V_MyApplication.analytics.logEvent("V_RunImagesFolderViseActivity_onStop", new Bundle());
    }

    /**
     * The parameter indexes images, which holds File objects, so each element's path is what goes
     * out as the "image" extra.
     */
    @Override
    public void onItemClick(int position) {

        startActivity(new Intent(V_RunImagesFolderViseActivity.this, V_RunSelectPhotoActivity.class).putExtra("image", ((File) images.get(position)).getPath()).putExtra("framedata", framedata)
                .putExtra("postion", this.position));
    }
}
