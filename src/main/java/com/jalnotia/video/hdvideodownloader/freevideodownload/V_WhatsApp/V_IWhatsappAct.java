/*
 * Hosts StatusFragment in the container view and adds a toolbar with three buttons: back, open the
 * messaging app, and open the downloaded items screen. The downloads button is gated by storage
 * permissions that getStoragePermissions chooses by API level. Its tap handler checks each
 * permission, then either opens V_Items_Activity, asks again through permissionLauncher, or points
 * the user to the system app settings. permissionLauncher delivers its result to
 * onPermissionResult, which opens the items screen only when no requested permission was refused.
 * Each lifecycle callback logs an analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.V_WhatsApp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;

import statusdownload.StatusFragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class V_IWhatsappAct extends AppCompatActivity {

    Handler handler = new Handler();
    ImageView backButton;
    ImageView downloadsButton;
    Runnable refreshRunnable;
    public TextView titleView;
    public ImageView whatsappButton;
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Both the already-granted path and a fully granted request result end here.
     */
    private void openDownloadedItems() {
        Intent intent = new Intent(V_IWhatsappAct.this, V_Items_Activity.class);
        startActivity(intent);
    }

    /**
     * Picks the permissions to check by API level. From 33 it uses the separate image and video
     * media permissions, from 29 to 32 read access only, and below 29 both read and write external
     * storage.
     */
    private String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Treats the request as successful only if no entry is false, so an empty map counts as
     * granted. When anything is refused the method does nothing and the user stays on this screen.
     */
    private void onPermissionResult(java.util.Map<String, Boolean> result) {

        boolean isAllGranted = true;
        for (Boolean granted : result.values()) {
            if (!granted) {
                isAllGranted = false;
                break;
            }
        }

        if (isAllGranted) {
            openDownloadedItems();
        }
    }

    private void openWhatsapp(View view) {
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry. The fallback then opens the app's store listing through a market: URI,
        // and if no app handles that scheme, the ActivityNotFoundException leads to the store's
        // web page instead.
        Intent i = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (i != null) {
            startActivity(i);
        } else {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.whatsapp")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
            }

        }
    }


    /**
     * Only logs after the default back handling; this screen does not call ScreenTracker.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onBackPressed", b1);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_whatsapp);
        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setStatusBarColor(getResources().getColor(R.color.statusbartitle));
        ImageView backButton2 = (ImageView) findViewById(R.id.ivBack);
        downloadsButton = (ImageView) findViewById(R.id.ivDownloads);
        titleView = (TextView) findViewById(R.id.titleView);
        whatsappButton = (ImageView) findViewById(R.id.whatsappButton);
        titleView.setText(R.string.str_148);
        this.backButton = backButton2;
        backButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        whatsappButton.setOnClickListener(view -> openWhatsapp(view));

        // Register permission launcher
        permissionLauncher = registerForActivityResult(new RequestMultiplePermissions(),
                result -> onPermissionResult(result));

        // Loads StatusFragment into the container. The permission launcher above is registered
        // here in onCreate because the Activity Result API only allows registration before the
        // activity reaches STARTED.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new StatusFragment()).commit();
        downloadsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String[] permissions = getStoragePermissions();
                List<String> needRequest = new ArrayList<>();
                boolean showRationale = false;

                // Collects only the permissions not yet granted, and notes whether the system
                // would show a rationale for any of them.
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(
                            V_IWhatsappAct.this, p)
                            != PackageManager.PERMISSION_GRANTED) {
                        needRequest.add(p);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                V_IWhatsappAct.this, p)) {
                            showRationale = true;
                        }
                    }
                }

                if (needRequest.isEmpty()) {
                    openDownloadedItems(); // already granted
                } else if (showRationale || !PreferenceManager.getDefaultSharedPreferences(V_IWhatsappAct.this).getBoolean("storage_permission_asked", false)) {
                    // The flag is written before launching, so it records that the system prompt
                    // was shown at least once, whatever the user answers.
                    PreferenceManager.getDefaultSharedPreferences(V_IWhatsappAct.this).edit().putBoolean("storage_permission_asked", true).apply();
                    permissionLauncher.launch(
                            needRequest.toArray(new String[0]));
                } else {
                    // Permanently denied: open the app settings
                    new androidx.appcompat.app.AlertDialog.Builder(
                            V_IWhatsappAct.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (d, w) -> {
                                // Opens this app's own details page in system settings, identified
                                // by a package: URI built from getPackageName.
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts(
                                        "package",
                                        getPackageName(),
                                        null);
                                intent.setData(uri);
                                startActivity(intent);
                            })
                            .setNegativeButton("Cancel", null)
                            .show();
                }
            }
        });

        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onCreate", b1);
    }

    /**
     * Drops any pending refreshRunnable posts on handler before the usual teardown, ignoring any
     * exception; onPause does the same.
     */
    public void onDestroy() {
        try {
            handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
        }
        super.onDestroy();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onDestroy", b1);
    }

    public void onPause() {
        try {
            handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
        }
        super.onPause();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onPause", b1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onResume", b1);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onStart", b1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle b1 = new Bundle();
        V_MyApplication.analytics.logEvent("V_IWhatsappAct_onStop", b1);
    }
}
