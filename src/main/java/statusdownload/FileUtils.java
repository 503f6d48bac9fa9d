package statusdownload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the status screens: the package check, the video-name match, saving a status into
 * the app's download folder, the screen locale and the path V_IStatusPlayerActivity plays.
 */
public class FileUtils {

    /** Set before V_IStatusPlayerActivity starts; it plays this path or content URI. */
    public static String videoPath;

    /** The WhatsApp sub-folder of the download root that V_Items_Activity lists. */
    static final String SAVE_FOLDER = "/storage/emulated/0/Download/AVD_Video Downloader/My WhatsApp";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Returns the first match of regex in input, or "" when there is none. */
    public static String matchPattern(String input, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Copies the status behind uriString (a document URI) into SAVE_FOLDER under its own file
     * name, then hands the copy to the media scanner.
     */
    public static void saveFile(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        File folder = new File(SAVE_FOLDER);
        folder.mkdirs();
        File target = new File(folder, new File(uri.getLastPathSegment()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, target);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
    }

    /** Writes everything in to target. */
    public static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
