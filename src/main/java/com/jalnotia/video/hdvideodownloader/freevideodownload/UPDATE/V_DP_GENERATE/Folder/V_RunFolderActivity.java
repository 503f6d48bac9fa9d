/*
 * Lists the device's image folders and opens the chosen one in V_RunImagesFolderViseActivity.
 * onCreate picks a strategy by SDK level. From SDK 30, queryImageFolders groups MediaStore images
 * by bucket display name and shows them in a 2-column FolderAdapter grid. Below 30,
 * queryLegacyFolders groups them by parent directory and shows them in a 1-column
 * LegacyFolderAdapter list. Both adapters call back into onItemClick, which repeats the same SDK
 * test to pick the right list. onItemClick turns the row into a directory path and passes the
 * "framedata" and "postion" extras on unchanged.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE.Folder;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import ads.ScreenTracker;
import base.BaseActivity;
import model.ImageFolder;
import model.LegacyImageFolder;

import java.io.File;
import java.util.ArrayList;

public class V_RunFolderActivity extends BaseActivity implements FolderAdapter.OnFolderClickListener, LegacyFolderAdapter.OnLegacyFolderClickListener {


    /**
     * Only one of these two lists is filled, chosen by the SDK test in onCreate; onItemClick must
     * make the same test, or it would index into a null list.
     */
    ArrayList imageFolders;
    ArrayList legacyFolders;
    RecyclerView recyclerView;
    FolderAdapter folderAdapter;
    LegacyFolderAdapter legacyAdapter;
    /**
     * framedata and position come from the starting intent and are forwarded untouched; the
     * "postion" key must match the one the sender uses, otherwise position defaults to 0.
     */
    ArrayList framedata;
    int position;
    ImageView backButton;
    TextView titleView;
    /**
     * Static, so one value is shared by every instance and survives between queryImageFolders
     * calls; it is only reset in onResume and inside the matching loop.
     */
    public static boolean folderMatched = false;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.onBackPressed(V_RunFolderActivity.this, "V_RunFolderActivity");


        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_fold_activ);
        int sdkInt = Build.VERSION.SDK_INT;


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));


        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);

        titleView.setText(R.string.folder);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();

        framedata = intent.getIntegerArrayListExtra("framedata");

        position = getIntent().getIntExtra("postion", 0);

        recyclerView = findViewById(R.id.recyclerViewFold);

        // 30 is the SDK level that decides both the query and the adapter; the grid uses 2 columns
        // above it and 1 column below.
        if (sdkInt >= 30) {

            imageFolders = queryImageFolders();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

            recyclerView.setLayoutManager(gridLayoutManager);

            folderAdapter = new FolderAdapter(this,imageFolders, this);
            recyclerView.setAdapter(folderAdapter);
        } else {

            legacyFolders = queryLegacyFolders();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

            recyclerView.setLayoutManager(gridLayoutManager);
            legacyAdapter = new LegacyFolderAdapter(this,legacyFolders, this);
            recyclerView.setAdapter(legacyAdapter);
        }

        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onCreate", new Bundle());
    }

    /**
     * Makes one pass over every image row, newest first. Each row is either added to an existing
     * folder with the same bucket display name, or it starts a new folder. Folders are keyed by
     * that name alone, not by directory.
     */
    public ArrayList queryImageFolders() {

        ArrayList imageFolders = new ArrayList<>();


        Uri contentUri;
        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting newest first matters because the thumbnail is only set when a folder is created,
        // so each folder's thumbnail is its newest image.
        String orderBY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cursor = getContentResolver().query(contentUri, imageProjection, null, null, orderBY);

        int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int columnIndexBucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);


        int folderIndex = 0;

        // Worked example: rows a.jpg (Camera), b.jpg (Screenshots), c.jpg (Camera) give Camera
        // with paths [a, c], count 2 and thumbnail a, and Screenshots with [b], count 1.
        while (cursor.moveToNext()) {

            String imagePath = cursor.getString(columnIndexData);

            // Linear search over the folders built so far; each step overwrites folderMatched, so
            // its value after the loop reflects the last comparison made.
            for (int i = 0; i < imageFolders.size(); i++) {

                try {
                    if (((ImageFolder) imageFolders.get(i)).getFolderName().equals(cursor.getString(columnIndexBucketName))) {

                        folderMatched = true;
                        folderIndex = i;

                    } else {
                        folderMatched = false;
                    }
                } catch (NullPointerException e) {

                    // Reached when a stored folder name is null and equals throws; that folder is
                    // passed over without the break check.
                    continue;

                }

                // Stopping at the first match keeps folderIndex pointing at the matching folder,
                // since later comparisons would set folderMatched back to false.
                if (folderMatched == true) {

                    break;
                }

            }


            if (folderMatched) {

                // The existing paths are copied into a fresh list, the new path is appended, and
                // the list is stored back along with a count bump.
                ArrayList images = new ArrayList<>();

                images.addAll(((ImageFolder) imageFolders.get(folderIndex)).getImagePaths());
                images.add(imagePath);

                ((ImageFolder) imageFolders.get(folderIndex)).setImagePaths(images);
                ((ImageFolder) imageFolders.get(folderIndex)).incrementCount();
            } else {

                ArrayList images = new ArrayList<>();

                images.add(imagePath);

                ImageFolder imageFolder = new ImageFolder();

                imageFolder.setFolderName(cursor.getString(columnIndexBucketName));
                // The first image's full file path is stored here; onItemClick later takes its
                // parent to get the folder's directory.
                imageFolder.setPath(cursor.getString(columnIndexData));
                imageFolder.setImagePaths(images);

                imageFolder.setThumbnailPath(imagePath);
                imageFolder.incrementCount();

                imageFolders.add(imageFolder);
            }
        }
        cursor.close();

        for (int i = 0; i < imageFolders.size(); i++) {

            for (int j = 0; j < ((ImageFolder) imageFolders.get(i)).getImagePaths().size(); j++) {

            }

        }

        return imageFolders;
    }

    /**
     * The parameter is the clicked row and shadows the field; this.position is the value read from
     * the intent, and that is what gets forwarded.
     */
    @Override
    public void onItemClick(int position) {

        if (Build.VERSION.SDK_INT >= 30) {

            String path = ((ImageFolder) imageFolders.get(position)).getPath();

            // For example, /storage/emulated/0/DCIM/Camera/a.jpg gives
            // /storage/emulated/0/DCIM/Camera.
            String folderPath = new File(path).getParent();
            startActivity(new Intent(this, V_RunImagesFolderViseActivity.class).putExtra("name", folderPath).putExtra("framedata", framedata).putExtra("postion", this.position));

        } else {

            // The legacy folder path ends with a slash; the next screen builds a File from it,
            // which drops the trailing separator, so both path forms work there.
            String pathName = ((LegacyImageFolder) legacyFolders.get(position)).getFolderPath();
            startActivity(new Intent(this, V_RunImagesFolderViseActivity.class).putExtra("name", pathName).putExtra("framedata", framedata).putExtra("postion", this.position));
        }
    }

    /**
     * Groups images by parent directory rather than bucket name, with no sort order. The thumbnail
     * is overwritten for every later image in a folder, so it ends as the last image in the
     * provider's row order.
     */
    private ArrayList queryLegacyFolders() {

        ArrayList folders = new ArrayList<>();

        // Directory keys already seen, kept in the same order as folders; contains gives the
        // first-time test and the loop below finds the matching entry.
        ArrayList paths = new ArrayList();

        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
        };

        Cursor cursor = getContentResolver().query(
                imagesUri,
                projection,
                null,
                null,
                null
        );

        // Any exception, including reading a row when the cursor has none, is printed, and the
        // folders collected up to that point are returned.
        try {

            if (cursor != null) {

                cursor.moveToFirst();
            }
            do {

                String imageName = "";
                String fullPath = "";
                String folderName = "";
                String folder = "";

                LegacyImageFolder imageFolder = new LegacyImageFolder();


                imageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                fullPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                // The image's directory with a trailing slash. For example,
                // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera/.
                folder = new File(fullPath).getParent() + "/";


                if (!paths.contains(folder)) {
                    paths.add(folder);
                    imageFolder.setFolderPath(folder);
                    imageFolder.setFolderName(folderName);
                    imageFolder.setThumbnailPath(fullPath);
                    imageFolder.incrementCount();
                    folders.add(imageFolder);

                } else {

                    // Scans every folder with no early break; the one whose path equals this
                    // directory gets its thumbnail replaced and its count raised by one.
                    for (int i = 0; i < folders.size(); i++) {

                        if (((LegacyImageFolder) folders.get(i)).getFolderPath().equals(folder)) {

                            ((LegacyImageFolder) folders.get(i)).setThumbnailPath(fullPath);
                            ((LegacyImageFolder) folders.get(i)).incrementCount();

                        }
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < folders.size(); i++) {

        }

        return folders;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the shared flag so a stale true is not carried into the next folder query.
        folderMatched = false;


        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();

        V_MyApplication.analytics.logEvent("V_RunFolderActivity_onStop", new Bundle());
    }
}
