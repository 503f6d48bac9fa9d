package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_DP_GENERATE;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.ScreenTracker;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V_RunSaveActivity extends AppCompatActivity {
    ImageView backButton, imagePreview;
    TextView fileNameText, filePathText;
    LinearLayout shareButton, deleteButton;
    /**
     * Absolute path from the "path" extra; the preview, share and both delete paths all read it.
     */
    String imagePath;
    RelativeLayout bannerLayout;
    public FrameLayout adContainer;


    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; registering later, such as inside a click listener, throws.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK means the user approved the system delete dialog; on cancel
                    // nothing happens and the screen stays open.
                    if (result.getResultCode() == RESULT_OK) {
                        Toast.makeText(V_RunSaveActivity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
    );


    /**
     * Builds a MediaStore delete request for the image at path and launches it through
     * deleteLauncher; the system, not this activity, asks the user to confirm and performs the
     * delete.
     */
    public void deleteImageApi30(Context context, String path) {

        ContentResolver contentResolver = context.getContentResolver();
        List<Uri> uriList = new ArrayList<>();

        File file = new File(path);
        // The lookup matches the MediaStore DATA column, so it needs the absolute path; a file
        // that is not indexed yields id 0.
        long mediaId = getMediaIdByPath(file.getAbsolutePath(), this);
        uriList.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId));

        Uri[] uriArrayToList = new Uri[0];

        Collections.addAll(uriList, uriArrayToList);
        // createDeleteRequest exists only from API 30, which is why the click handler checks the
        // version before calling this method.
        IntentSender intentSender = MediaStore.createDeleteRequest(contentResolver, uriList).getIntentSender();

        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                .setFillInIntent(null).setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0).build();

        deleteLauncher.launch(request);

    }

    /**
     * Queries the Files collection of the external volume for rows whose DATA column equals
     * filePath and returns the _ID. It returns 0 when the cursor is null or nothing matches, and
     * the last row's id when several match, since the loop overwrites id on each row.
     */
    public long getMediaIdByPath(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = new String[]{filePath};
        String[] columns = new String[]{MediaStore.Files.FileColumns._ID};
        Cursor cursor = cr.query(uri, columns, selection, selectionArgs, null);
        long id = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                String idStr = cursor.getString(idIndex);
                // _ID is read as text and parsed into a long.
                id = Long.parseLong(idStr);
            }
            cursor.close();
        }
        return id;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; then V_MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
        // which clears the activities above an existing instance of it in the task.
        super.onBackPressed();
        ScreenTracker.trackScreen(this, "V_RunSaveActivity");
        startActivity(new Intent(V_RunSaveActivity.this, V_MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onBackPressed", new Bundle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();

        // Status bar styling is applied before setContentView; this flag alone gives dark icons on
        // the white bar set next.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        setContentView(R.layout.v_activity_run_save);

        bannerLayout = findViewById(R.id.banner_layout);
        adContainer = findViewById(R.id.adContainer);

        // for preview and share image
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        imagePreview = findViewById(R.id.imagePreview);
        filePathText = findViewById(R.id.filePath);
        shareButton = findViewById(R.id.shareButton);
        deleteButton = findViewById(R.id.deleteButton);
        backButton = findViewById(R.id.back);
        fileNameText = findViewById(R.id.v_appBarName);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // getStringExtra returns null when the extra is absent, and new File(null) then throws, so
        // callers must always pass "path".
        imagePath = getIntent().getStringExtra("path");


        File fileInfo = new File(imagePath);
        String fileName = fileInfo.getName();
        fileNameText.setText(fileName);

        // set file path or details shown  under image
        filePathText.setText(imagePath);
        // Selection is what lets a marquee-ellipsized TextView scroll a path too long for one
        // line.
        filePathText.setSelected(true);

        // Glide loads the path asynchronously and binds the result to imagePreview, tied to this
        // activity's lifecycle.
        Glide.with(V_RunSaveActivity.this).load(imagePath).into(imagePreview);

        // handle buttons (share, delete)
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final File file = new File(imagePath);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    // EXTRA_TEXT carries a store listing link built from the package name, sent
                    // along with the image.
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    try {
                        // This is a reflective call on StrictMode; any exception is printed and
                        // the share continues.
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any exception while building or starting the chooser is swallowed, so a
                    // failed share shows nothing to the user.
                    startActivity(Intent.createChooser(share, "Share Image via"));
                } catch (Exception ignored) {
                }


            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 30 and later delete through MediaStore with the system's own confirmation;
                // older versions use the dialog below and File.delete.
                if (Build.VERSION.SDK_INT >= 30) {
                    deleteImageApi30(V_RunSaveActivity.this, imagePath);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(V_RunSaveActivity.this);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete ?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User confirmed deletion
                            File file = new File(imagePath);
                            // A file that is already gone skips deletion but still reaches finish
                            // and the success toast.
                            if (file.exists()) {
                                // When delete returns false, the handler stops here with a toast
                                // and the screen stays open.
                                if (!file.delete()) {
                                    Toast.makeText(V_RunSaveActivity.this, "Delete failed", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Scanning the removed path lets the media store drop its entry;
                                // the completion callback does nothing.
                                MediaScannerConnection.scanFile(V_RunSaveActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"images/*"},
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String s, Uri uri) {

                                            }
                                        });



                            }

                            // finish only schedules the close, so the toast created after it still
                            // shows.
                            finish();
                            Toast.makeText(V_RunSaveActivity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // A null listener lets Cancel simply dismiss the dialog.
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();

                }

            }
        });

        // The onCreate event name starts with Look_, while the other callbacks use
        // V_RunSaveActivity_.
        V_MyApplication.analytics.logEvent("Look_RunSaveActivity_onCreate", new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_RunSaveActivity_onStop", new Bundle());
    }
}
