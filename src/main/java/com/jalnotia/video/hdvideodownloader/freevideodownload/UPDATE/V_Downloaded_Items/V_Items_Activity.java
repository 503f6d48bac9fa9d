/*
 * Lists each subfolder of the fixed download root that holds at least one image or video file, and
 * shows them in a two-column grid through FolderAdapter. Tapping a folder opens
 * V_DownloadViewActivity with the folder name as the "foldername" extra. A delete action stores
 * the position first. On Android 11 and later it gathers the folder's MediaStore rows into one
 * system delete request whose result deleteLauncher handles; older versions confirm in a dialog
 * and delete the folder tree directly. onResume rebuilds the list whenever V_DownloadViewActivity
 * has set its static itemsChanged flag, and the empty message is set again after every change to
 * the list.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_SettingsActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import ads.ScreenTracker;
import model.FolderItem;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V_Items_Activity extends AppCompatActivity
        implements FolderAdapter.FolderClickListener, FolderAdapter.FolderActionListener {
    public ImageView backButton;
    public TextView titleView;
    public RecyclerView recyclerView;

    public FolderAdapter adapter;
    /**
     * Index of the folder being deleted. onFolderAction stores it for the asynchronous result
     * callback.
     */
    public int position;
    public TextView homeButton, settingsButton;
    /**
     * Built by loadFolders. Both delete paths remove from it by the stored position and then set
     * the empty view from its size.
     */
    List<FolderItem> folders;


    // Handles the result of the system delete confirmation (Android 11+)
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    handleResult(result);
                }

                // Only a confirmed request updates the list; a cancelled one changes nothing.
                public void handleResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        // Removes the entry at the index saved by onFolderAction before the
                        // request was launched.
                        folders.remove(position);
                        adapter.notifyDataSetChanged();
                        if (folders.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        Toast.makeText(
                                V_Items_Activity.this,
                                "Delete successfully",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            }
    );

    /**
     * Visible exactly when folders is empty, and every path that changes folders sets it again.
     */
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_items);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(
                getResources().getColor(R.color.v_white)
        );

        // findViews must run first because setupBackButton and the code below use the views it
        // looks up.
        findViews();
        setupBackButton();
        // No trailing slash is needed here, because loadFolders gets each child's path from File.
        String rootPath =
                "/storage/emulated/0/Download/AVD_Video Downloader";
        folders = loadFolders(rootPath);
        adapter = new FolderAdapter(folders, this
                , this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        if (folders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Starts V_MainActivity without intent flags and without finishing this screen.
        homeButton.setOnClickListener(v ->
                startActivity(new Intent(this, V_MainActivity.class))
        );


        settingsButton.setOnClickListener(v ->
                startActivity(new Intent(this, V_SettingsActivity.class))
        );

        V_MyApplication.analytics.logEvent("V_Items_Activity_onCreate", new Bundle());
    }

    private void findViews() {
        backButton = findViewById(R.id.v_back_btn);
        titleView = findViewById(R.id.v_title);
        homeButton = findViewById(R.id.tv_home);
        settingsButton = findViewById(R.id.tv_settings);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty);

        titleView.setText(R.string.v_items);
    }

    @Override
    public void onFolderClick(String folderName) {
        Intent intent = new Intent(this, V_DownloadViewActivity.class);
        intent.putExtra("foldername", folderName);
        startActivity(intent);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Pre-Android 11 path from the dialog's delete button. It removes the whole folder tree and,
     * on success, drops the entry, rebinds later cells and updates the empty view. The dialog
     * closes in either case.
     */
    private void confirmFolderDelete(
            File folder,
            int position,
            Dialog dialog,
            View v
    ) {
        boolean deleted = deleteRecursively(folder);

        if (deleted) {
            folders.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinding from the removed index onward refreshes the cells that moved up. For
            // example, deleting index 0 of 4 rebinds from 0 with a count of 3.
            adapter.notifyItemRangeChanged(position, folders.size());

            Toast.makeText(
                    this,
                    "Folder deleted",
                    Toast.LENGTH_SHORT
            ).show();

            if (folders.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(
                    this,
                    "Failed to delete folder",
                    Toast.LENGTH_SHORT
            ).show();
        }

        dialog.dismiss();
    }


    /**
     * Decides by name ending alone over a fixed extension list. This list includes webp, flv and
     * wmv but not webm, unlike the list in V_DownloadViewActivity.listMediaFiles.
     */
    private static boolean isMediaFile(File f, String name) {
        return name.endsWith(".jpg") ||
                name.endsWith(".jpeg") ||
                name.endsWith(".png") ||
                name.endsWith(".gif") ||
                name.endsWith(".bmp") ||
                name.endsWith(".webp") ||
                name.endsWith(".mp4") ||
                name.endsWith(".mkv") ||
                name.endsWith(".avi") ||
                name.endsWith(".mov") ||
                name.endsWith(".flv") ||
                name.endsWith(".wmv");
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenTracker.trackScreenExit(this, "V_Items_Activity");
        V_MyApplication.analytics.logEvent("V_Items_Activity_onBackPressed", new Bundle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        V_MyApplication.analytics.logEvent("V_Items_Activity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();

        V_MyApplication.analytics.logEvent("V_Items_Activity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        V_MyApplication.analytics.logEvent("V_Items_Activity_onResume", new Bundle());

        // Reloads only after the download view reported a delete, and clears the flag first so
        // each change causes one reload.
        if (V_DownloadViewActivity.itemsChanged) {

            V_DownloadViewActivity.itemsChanged = false;

            folders = loadFolders("/storage/emulated/0/Download/AVD_Video Downloader");

            // A fresh adapter and layout manager replace the old ones rather than updating the
            // previous adapter.
            adapter = new FolderAdapter(folders, V_Items_Activity.this, this);
            recyclerView.setLayoutManager(
                    new GridLayoutManager(V_Items_Activity.this, 2)
            );
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (folders.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        V_MyApplication.analytics.logEvent("V_Items_Activity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();

        V_MyApplication.analytics.logEvent("V_Items_Activity_onStop", new Bundle());
    }

    /**
     * Scans only the direct subdirectories of rootPath and counts the media files directly inside
     * each. Folders without any media are left out, and a missing root gives an empty list. For
     * example, a folder with 3 .jpg files and one .txt becomes a FolderItem with count 3.
     */
    public List<FolderItem> loadFolders(String rootPath) {

        List<FolderItem> folderList = new ArrayList<>();
        File root = new File(rootPath);

        if (!root.exists() || !root.isDirectory()) return folderList;

        File[] dirs = root.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {

                File[] mediaFiles = dir.listFiles((f, name) ->
                        isMediaFile(f, name)
                );

                int fileCount = (mediaFiles != null) ? mediaFiles.length : 0;

                String lastFile = "";
                if (fileCount > 0) {
                    // The last entry in listFiles order becomes lastFile; listFiles gives no
                    // defined order.
                    lastFile = mediaFiles[mediaFiles.length - 1].getAbsolutePath();
                }
                if (fileCount != 0) {
                    folderList.add(new FolderItem(
                            dir.getName(),
                            dir.getAbsolutePath(),
                            fileCount,
                            lastFile
                    ));
                }
            }
        }

        return folderList;
    }

    /**
     * Deletes depth first, removing files and nested directories before the folder, because
     * File.delete fails on a directory that still has entries. The returned value is only the
     * result of deleting folder itself, so any child left behind makes it false.
     */
    public boolean deleteRecursively(File folder) {
        if (folder != null && folder.isDirectory()) {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        return folder.delete();
    }

    /**
     * For each direct entry of folder that has a row in the Files collection, builds a URI in the
     * image, video, audio or generic collection according to its MIME type. All URIs go into one
     * delete request. Entries without a row or without a known MIME type are skipped, and if none
     * qualify only a toast is shown.
     */
    public void deleteFolderFromMediaStore(Context context, File folder) {

        if (!folder.isDirectory()) return;

        ContentResolver resolver = context.getContentResolver();
        List<Uri> urisToDelete = new ArrayList<>();

        File[] files = folder.listFiles();
        if (files == null) return;

        for (File file : files) {

            long mediaId = queryMediaId(file, context);

            if (mediaId != -1) {

                String mimeType = getMimeType(file);
                Uri uri = buildMediaUri(file, mimeType, mediaId);

                if (uri != null) {
                    urisToDelete.add(uri);
                }
            }
        }

        if (!urisToDelete.isEmpty()) {

            // Exceptions from building or launching the request are printed and not rethrown, so
            // the list stays unchanged.
            try {
                IntentSender intentSender =
                        MediaStore.createDeleteRequest(resolver, urisToDelete)
                                .getIntentSender();

                IntentSenderRequest request =
                        new IntentSenderRequest.Builder(intentSender)
                                .build();

                deleteLauncher.launch(request);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context,
                    "No media files found in folder",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Derives the type from the file's extension alone. An unknown extension gives null, and
     * buildMediaUri then returns null, so the file is skipped.
     */
    public String getMimeType(File file) {
        String extension =
                MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
    }

    /**
     * Picks the collection from the MIME type's prefix and appends the id found in the Files
     * collection. For example, "video/mp4" with id 42 gives the external Video URI ending in /42,
     * while "application/pdf" falls through to the Files collection.
     */
    public Uri buildMediaUri(File file, String mimeType, long id) {

        if (mimeType == null) return null;

        if (mimeType.startsWith("image")) {
            return ContentUris.withAppendedId(
                    MediaStore.Images.Media.getContentUri("external"),
                    id
            );

        } else if (mimeType.startsWith("video")) {
            return ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri("external"),
                    id
            );

        } else if (mimeType.startsWith("audio")) {
            return ContentUris.withAppendedId(
                    MediaStore.Audio.Media.getContentUri("external"),
                    id
            );

        } else {
            return ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"),
                    id
            );
        }
    }

    @Override
    public void onFolderAction(int position, File folder) {

        this.position = position;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteFolderFromMediaStore(this, folder);

        } else {
            Dialog dialog = new Dialog(V_Items_Activity.this);
            dialog.setContentView(R.layout.v_delete_lay);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvDelete = dialog.findViewById(R.id.tv_delete);

            tvCancel.setOnClickListener(v -> dismissDialog(dialog, v));

            tvDelete.setOnClickListener(v ->
                    confirmFolderDelete(folder, position, dialog, v)
            );

            dialog.show();
        }
    }

    /**
     * Queries the Files collection, which spans all media types, so one lookup finds images and
     * videos alike. It returns the first row's _ID or -1, closing the cursor either way.
     * getColumnIndexOrThrow throws instead of returning -1 when the column is absent.
     */
    public long queryMediaId(File file, Context context) {

        Uri collection = MediaStore.Files.getContentUri("external");

        String[] projection = {MediaStore.MediaColumns._ID};
        String selection = MediaStore.MediaColumns.DATA + "=?";

        String[] selectionArgs = {file.getAbsolutePath()};

        Cursor cursor = context.getContentResolver().query(
                collection,
                projection,
                selection,
                selectionArgs,
                null
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                );
                cursor.close();
                return id;
            }
            cursor.close();
        }

        return -1;
    }

}
