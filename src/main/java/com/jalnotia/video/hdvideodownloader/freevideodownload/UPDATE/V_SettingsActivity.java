/*
 * Settings screen whose rows lead to storage, language, share, rating and website actions. The
 * permission text and the storage row run the same flow: get the SDK-dependent permission set,
 * collect the ones not yet granted, and then open the downloaded-items screen, launch a permission
 * request, or show a dialog leading to the app's system settings. The launcher registered in
 * onCreate sends its result to onPermissionResult, which opens the items screen only when every
 * requested permission was granted. A default-preferences flag, "storage_permission_asked",
 * separates a first request from a later refusal. The base context is wrapped by LocaleHelper, and
 * each lifecycle callback logs an analytics event.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnotia.video.hdvideodownloader.freevideodownload.ADDDEMo.V_Language.V_AILanguageSelectActivity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_Downloaded_Items.V_Items_Activity;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MYAPSS.V_MyApplication;
import com.jalnotia.video.hdvideodownloader.freevideodownload.V_MainActivity;

import ads.RateAppDialog;
import ads.ScreenTracker;
import base.BaseActivity;
import locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V_SettingsActivity extends BaseActivity {
    ImageView backButton;
    LinearLayout storageLayout;
    LinearLayout languageLayout, shareLayout, feedbackLayout, websiteLayout;
    TextView permissionText, backText;
    TextView titleText;

    /**
     * attachBaseContext runs before onCreate, so the layout and strings loaded there come from the
     * context returned by LocaleHelper.wrap.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    /**
     * Assigned in onCreate because AndroidX requires registerForActivityResult to be called before
     * the activity reaches STARTED; launching it before assignment would throw a
     * NullPointerException.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * super is not called, so back does not simply finish this screen; it starts V_MainActivity
     * with CLEAR_TOP, which removes activities above an existing main instance in the task.
     */
    @Override
    public void onBackPressed() {
        ScreenTracker.track(V_SettingsActivity.this, "V_SettingsActivity");
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onBackPressed", new Bundle());
        startActivity(new Intent(V_SettingsActivity.this, V_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_settings);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor((R.color.purple_200)));
        backButton =findViewById(R.id.settings_back);
        storageLayout = findViewById(R.id.layoutstorage);
        languageLayout = findViewById(R.id.layoutlanguage);
        shareLayout = findViewById(R.id.layoutshare);
        feedbackLayout = findViewById(R.id.layoutfeedback);
        websiteLayout = findViewById(R.id.layoutwebsite);
        permissionText = findViewById(R.id.permission);
        backText = findViewById(R.id.back_text);
        titleText = findViewById(R.id.title);
        titleText.setText(R.string.settings);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a plain intent with no flags, unlike onBackPressed.
                startActivity(new Intent(V_SettingsActivity.this,V_MainActivity.class));
            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(V_SettingsActivity.this,V_MainActivity.class));
            }
        });


        permissionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, on API 33 and above this yields the two media permissions, so
                // toRequest can hold one or two entries.
                String[] required = requiredStoragePermissions();
                List<String> toRequest = new ArrayList<>();
                boolean showRationale = false;

                // Only permissions whose check result is not PERMISSION_GRANTED are collected.
                // showRationale becomes true if shouldShowRequestPermissionRationale returns true
                // for any one of them.
                for (String perm : required) {
                    if (ContextCompat.checkSelfPermission(V_SettingsActivity.this, perm)
                            != PackageManager.PERMISSION_GRANTED) {
                        toRequest.add(perm);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(V_SettingsActivity.this, perm)) {
                            showRationale = true;
                        }
                    }
                }

                // Request again when a rationale may be shown or the permission was never requested;
                // otherwise point to the app settings
                if (toRequest.isEmpty()) {
                    // Nothing is missing, so no prompt appears and the items screen opens
                    // directly.
                    openItemsActivity();
                } else if (showRationale || !PreferenceManager.getDefaultSharedPreferences(V_SettingsActivity.this).getBoolean("storage_permission_asked", false)) {
                    // Worked case on API 30 with nothing granted and no prior request: toRequest
                    // is [READ_EXTERNAL_STORAGE], showRationale is false and the flag is false, so
                    // the flag is set and the request launches. After the user later blocks
                    // further prompts, the rationale is false and the flag is true, which leads to
                    // the dialog instead.
                    PreferenceManager.getDefaultSharedPreferences(V_SettingsActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                    permissionLauncher.launch(toRequest.toArray(new String[0]));
                } else {
                    // The positive button opens this app's system details page; Cancel has no
                    // listener and only dismisses the dialog.
                    new AlertDialog.Builder(V_SettingsActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings())
                            .setNegativeButton("Cancel", null)
                            .show();
                }


            }
        });

        // Same flow as the permission text handler above; any change to one must be made to both
        // to keep them in step.
        storageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] required = requiredStoragePermissions();
                List<String> toRequest = new ArrayList<>();
                boolean showRationale = false;

                for (String perm : required) {
                    if (ContextCompat.checkSelfPermission(V_SettingsActivity.this, perm)
                            != PackageManager.PERMISSION_GRANTED) {
                        toRequest.add(perm);
                        if (ActivityCompat.shouldShowRequestPermissionRationale(V_SettingsActivity.this, perm)) {
                            showRationale = true;
                        }
                    }
                }

                if (toRequest.isEmpty()) {
                    openItemsActivity();
                } else if (showRationale || !PreferenceManager.getDefaultSharedPreferences(V_SettingsActivity.this).getBoolean("storage_permission_asked", false)) {
                    PreferenceManager.getDefaultSharedPreferences(V_SettingsActivity.this).edit().putBoolean("storage_permission_asked", true).apply();
                    permissionLauncher.launch(toRequest.toArray(new String[0]));
                } else {
                    new AlertDialog.Builder(V_SettingsActivity.this)
                            .setTitle("Permission Denied")
                            .setMessage("You have permanently denied storage permission. Please allow it from app settings.")
                            .setPositiveButton("Go to Settings", (dialog, which) -> openAppSettings())
                            .setNegativeButton("Cancel", null)
                            .show();
                }


            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(V_SettingsActivity.this, V_AILanguageSelectActivity.class);
                // The boolean extra "langbackbol" is set to true for the language screen.
                intent.putExtra("langbackbol", true);
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Plain-text share built from getPackageName, so the store link follows the
                    // installed application ID. Any exception, such as no app able to share, is
                    // caught and nothing is shown.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RateAppDialog(V_SettingsActivity.this).show();

            }
        });

        websiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no app can open the URI, startActivity throws ActivityNotFoundException,
                    // which is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://appsite.example/home"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        V_MyApplication.analytics.logEvent("V_SettingsActivity_onCreate", new Bundle());
    }
    /**
     * API 33+ (TIRAMISU) needs the separate image and video read permissions; API 29–32 needs only
     * read access; anything older also needs write access.
     */
    private String[] requiredStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[] { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
        } else {
            return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        }
    }

    /**
     * granted ends false as soon as any value is false. An empty result map leaves it true, so the
     * items screen opens. On a denial nothing happens and the user must tap again.
     */
    private void onPermissionResult(Map<String, Boolean> results) {
        boolean granted = true;
        for (boolean v : results.values()) { if (!v) { granted = false; break; } }
        if (granted) openItemsActivity();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name makes the settings intent open this
        // app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Reached from both click handlers when nothing is missing, and from onPermissionResult after
     * a full grant.
     */
    private void openItemsActivity() {
        Intent intent = new Intent(V_SettingsActivity.this, V_Items_Activity.class);
        startActivity(intent);
    }
    /**
     * This and the following lifecycle callbacks call super first, then log their event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        V_MyApplication.analytics.logEvent("V_SettingsActivity_onStop", new Bundle());
    }

}
