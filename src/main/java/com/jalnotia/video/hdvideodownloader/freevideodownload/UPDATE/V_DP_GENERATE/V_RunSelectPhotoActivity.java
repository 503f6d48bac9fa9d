/*
 * Shows the photo at imagePath in previewImage and a frame drawable in loadingIcon, with eleven
 * tabbed icon pages below. Which frame is used depends on the static fromSaved flag: it comes
 * either from the intent's frame list and index or from the stored "images" preference. Saving
 * waits two seconds, draws captureLayout into a bitmap and hands it to saveBitmap. That method
 * writes a PNG, runs the media scanner, then opens V_RunSaveActivity with the file path or shows a
 * dialog. imagePath, fromSaved, defaultImageRes and loadingIcon are public static, so they outlive
 * any one instance of this screen.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE;

import app.icons.IconSetAFragment;
import app.icons.IconSetBFragment;
import app.icons.IconSetCFragment;
import app.icons.IconSetDFragment;
import app.icons.IconSetEFragment;
import app.icons.IconSetFFragment;
import app.icons.IconSetGFragment;
import app.icons.IconSetHFragment;
import app.icons.IconSetIFragment;
import icons.IconSetJFragment;
import icons.IconSetKFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder.V_RunFolderActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import ads.ScreenTracker;
import pager.TabPagerAdapter;
import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class V_RunSelectPhotoActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout folderButton;
    ImageView backButton, saveButton;

    /**
     * Static, so it refers to the view of the latest created instance. The same view is spun by
     * the rotate animation and given the frame image.
     */
    public static ImageView loadingIcon;
    ImageView previewImage;
    RelativeLayout captureLayout;
    TextView titleView;
    /**
     * Reset from the "image" extra on each onCreate. When it is null, no loader is shown and the
     * save ends in the select-frame dialog instead of the save screen.
     */
    public static String imagePath;
    int position;
    /**
     * Fallback passed to getInt when the "images" preference is absent; nothing in this class
     * assigns it.
     */
    public static int defaultImageRes;
    /**
     * Picks the frame source in onCreate and decides whether the folder screen receives frame
     * extras. Being static, it keeps its value across instances until onBackPressed clears it.
     */
    public static boolean fromSaved;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Integer drawable ids from the "framedata" extra; never assigned when fromSaved is true, so
     * it stays null then.
     */
    ArrayList frameIds;

    /**
     * Made only when imagePath is non-null, and the success paths dismiss it only under that same
     * condition.
     */
    Dialog progressDialog;

    /**
     * Does not call super. It opens V_RunDpGeneratorActivity with FLAG_ACTIVITY_CLEAR_TOP, which
     * closes the activities above that one, this one included, when it is already in the task.
     * Clearing fromSaved first makes the next instance read its frame from the intent.
     */
    @Override
    public void onBackPressed() {
        fromSaved = false;
        ScreenTracker.trackScreen(this, "V_RunSelectPhotoActivity");
        startActivity(new Intent(V_RunSelectPhotoActivity.this, V_RunDpGeneratorActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onBackPressed", b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFBFC));
        setContentView(R.layout.activity_fragment_run);

        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onCreate", b);

        viewPager = findViewById(R.id.viewpager);
        captureLayout = findViewById(R.id.capture_layout);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        tabLayout = findViewById(R.id.tabs);
        previewImage = findViewById(R.id.previewImage);
        loadingIcon = findViewById(R.id.loading_icon);
        progressBar = findViewById(R.id.progressbar);
        folderButton = findViewById(R.id.folder_icon);
        saveButton = findViewById(R.id.saveButton);
        backButton = findViewById(R.id.backButton);
        V_RunMaskableFrameLayout maskableFrameLayout = findViewById(R.id.face_pic);
        maskableFrameLayout.setMask(null);
        maskableFrameLayout.setMask(R.drawable.mask_mask_0);

        // Turns 0 to 360 degrees about the view's own center in 1000 ms at constant speed. No
        // repeat count is set, so it makes one turn.
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(animation);


        titleView.setText(R.string.select_png);

        imagePath = getIntent().getStringExtra("image");
        Glide.with(this).load(imagePath).into(previewImage);

        if (!fromSaved) {
            // The key is spelled "postion" here and in the folder intent below, and defaults to 0.
            // The "framedata" list must be present and hold that index, or the get below throws.
            position = getIntent().getIntExtra("postion", 0);
            frameIds = getIntent().getIntegerArrayListExtra("framedata");
            Glide.with(this).load((Integer) frameIds.get(position)).into(loadingIcon);
        } else {
            // Read from the default SharedPreferences under "images"; defaultImageRes is used when
            // nothing is stored.
            int resOfImgId = PreferenceManager.getDefaultSharedPreferences(this).getInt("images", defaultImageRes);
            Glide.with(this).load(resOfImgId).into(loadingIcon);
        }

        // Tabs appear in the order added, so a page's tab index is its place here: 0 is random and
        // 10 is animal print.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new IconSetIFragment(), getString(R.string.random));
        adapter.addFragment(new IconSetJFragment(), getString(R.string.trending));
        adapter.addFragment(new IconSetCFragment(), getString(R.string.basic));
        adapter.addFragment(new IconSetBFragment(), getString(R.string.badge));
        adapter.addFragment(new IconSetDFragment(), getString(R.string.Fashion));
        adapter.addFragment(new IconSetEFragment(), getString(R.string.love));
        adapter.addFragment(new IconSetFFragment(), getString(R.string.nature));
        adapter.addFragment(new IconSetGFragment(), getString(R.string.patterns));
        adapter.addFragment(new IconSetHFragment(), getString(R.string.space));
        adapter.addFragment(new IconSetKFragment(), getString(R.string.typo));
        adapter.addFragment(new IconSetAFragment(), getString(R.string.animal_print));

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are built from the pager's current adapter.
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When fromSaved is true, the folder screen gets no frame list or index. Otherwise
                // it gets the same "framedata" and "postion" this screen received.
                if (fromSaved) {
                    startActivity(new Intent(V_RunSelectPhotoActivity.this, V_RunFolderActivity.class));
                } else {
                    startActivity(new Intent(V_RunSelectPhotoActivity.this, V_RunFolderActivity.class)
                            .putExtra("framedata", frameIds).putExtra("postion", position));
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePath != null) {

                    progressDialog = new Dialog(V_RunSelectPhotoActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressDialog.setContentView(R.layout.full_loader_dialog_run);
                    // Not cancellable, so only the save paths or the failure handler below close
                    // it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                }
                // The Handler is made on the main thread, so the view capture runs there two
                // seconds later, after the loader has appeared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // DP_ plus the current epoch milliseconds; for example, 1234 gives a file
                        // named DP_1234.png.
                        String name = "DP_" + System.currentTimeMillis();
                        try {
                            saveBitmap(name, createBitmapFromView(captureLayout));
                        } catch (IOException e) {
                            // Storage not writable or the folder not made: close the loader and say so.
                            if (progressDialog != null) progressDialog.dismiss();
                            Toast.makeText(V_RunSelectPhotoActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 2000);


            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onStart", b);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onResume", b);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onPause", b);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onStop", b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bundle b = new Bundle();
        V_MyApplication.analytics.logEvent("V_RunSelectPhotoActivity_onDestroy", b);
    }


    /**
     * Draws the view as it now looks into a new ARGB_8888 bitmap the size of its laid-out bounds.
     * A view not yet laid out has width or height 0, and createBitmap throws. At 4 bytes a pixel,
     * a 1080 by 1080 view takes 4,665,600 bytes.
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        //Get the view's background
        Drawable bgDrawable = view.getBackground();

        // With no background, the white fill makes areas the view leaves empty come out white
        // rather than transparent in the PNG.
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);

        // draw the view on the canvas
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Writes name.png under Download/VD_VD/VD_DPMAKER in public external storage, scans it and
     * then shows the result. Every failure reaches the caller as an IOException.
     */
    public void saveBitmap(String name, Bitmap bitmap) throws IOException {
        String path = Environment.DIRECTORY_DOWNLOADS + File.separator + "VD_VD" + File.separator + "VD_DPMAKER";
        File dir = Environment.getExternalStoragePublicDirectory(path);
        // If the folder cannot be made, opening the stream below throws FileNotFoundException.
        // That IOException propagates as is, since the stream is opened outside the try.
        dir.mkdirs();
        final File file = new File(dir, name + ".png");
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();


            // At API level R and above, the result UI waits for the scan callback; below it, the
            // UI runs at once while the scan goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"images/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                // the scanner reports back on a worker thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same test as the caller's loader. A photo path means
                                        // there is a loader to close, and the save screen opens
                                        // with the file's absolute path. No path means the
                                        // select-frame dialog instead.
                                        if (imagePath != null) {
                                            progressDialog.dismiss();
                                            Toast.makeText(V_RunSelectPhotoActivity.this, "Save Successfully", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(V_RunSelectPhotoActivity.this, V_RunSaveActivity.class).putExtra("path", file.getAbsolutePath()));
                                        } else {
                                            Dialog dialog = new Dialog(V_RunSelectPhotoActivity.this);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                            dialog.setContentView(R.layout.select_frame_dialog_run);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            FrameLayout shareButton = dialog.findViewById(R.id.share_button);
                                            shareButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The share_button view only closes the dialog.
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }
                                });

                            }
                        });
            } else {

                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"images/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                if (imagePath != null) {
                    progressDialog.dismiss();
                    Toast.makeText(V_RunSelectPhotoActivity.this, "Save Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(V_RunSelectPhotoActivity.this, V_RunSaveActivity.class).putExtra("path", file.getAbsolutePath()));
                } else {
                    Dialog dialog = new Dialog(V_RunSelectPhotoActivity.this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.select_frame_dialog_run);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    FrameLayout shareButton = dialog.findViewById(R.id.share_button);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }

        } catch (Exception e) {
            // Any exception in the try becomes a new IOException with no message, including one
            // from the UI steps on the older-API path. The save button's handler then closes the
            // loader and shows "Save failed".
            throw new IOException();
        }

    }


}
