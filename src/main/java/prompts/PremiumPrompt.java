package prompts;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shown by the home screen's online tiles when the device has no network: tells the user the
 * feature needs a connection. Nothing is bought or unlocked here.
 */
public class PremiumPrompt {
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Premium feature")
                .setMessage("This feature works online. Please connect to the internet and try again.")
                .setPositiveButton("Okay", null)
                .show();
    }
}
