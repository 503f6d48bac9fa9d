/*
 * A WorkManager job that copies the block list bundled in assets into the app's external files
 * folder. It writes to a ".part" file first and renames it only after the copy completes, so the
 * real file name never points at a half-written list. Any read, write or rename failure returns
 * retry; only a finished rename sets V_MyApplication.adBlockWorkPending.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_FB_WATCH;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The browser's periodic ad-block job: puts the block list shipped with the app
 * (assets/adblock_hosts.txt) into app_adblocklist, where browser.AdBlocker reads it, and flags
 * V_MyApplication.adBlockWorkPending so the open browser reloads its rules.
 */
public class V_UtilsForBl extends Worker {

    public V_UtilsForBl(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // getExternalFilesDir creates the folder when it does not exist yet.
        File dir = getApplicationContext().getExternalFilesDir("app_adblocklist");
        File part = new File(dir, "adblock_hosts.txt.part");
        try (InputStream in = getApplicationContext().getAssets().open("adblock_hosts.txt");
             OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return Result.retry();
        }
        // renameTo reports failure by returning false rather than throwing, so its result must be
        // checked.
        if (!part.renameTo(new File(dir, "adblock_hosts.txt"))) {
            return Result.retry();
        }
        // The flag is set only after the complete file is in place, so anything that reacts to it
        // reads a finished list.
        V_MyApplication.adBlockWorkPending = true;
        return Result.success();
    }
}
