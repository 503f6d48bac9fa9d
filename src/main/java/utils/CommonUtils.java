package utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models.WATCH__store_model_video_link;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the video chooser: messages, file names, and the video links a page names.
 */
public class CommonUtils {

    /**
     * requestType 0: nothing found (only show the screen); 2: listData holds the links found.
     */
    public interface LinksCallback {
        void onLinksResult(int requestType, WATCH__store_model_video_link videoLinks,
                           ArrayList<WATCH__store_model_video_link.listVideos> listData, String platform);
    }

    // A quoted src/href/content value, or any absolute URL in the page's text and scripts.
    private static final Pattern LINK = Pattern.compile(
            "(?:src|href|content)\\s*=\\s*[\"']([^\"'<>]+)[\"']|(https?://[^\\s\"'<>\\\\]+)");
    private static int requestGeneration;

    public static void showMessage(String message, Context context, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * Reads the page in the background and hands the video files it links to (by their MIME
     * type, as the browser checks resources) to the callback on the UI thread, unless
     * cancelRequests ran in between.
     */
    public static void fetchLinks(Activity activity, String pageUrl, String title, String platform,
                                  LinksCallback callback) {
        final int generation = requestGeneration;
        new Thread(() -> {
            ArrayList<WATCH__store_model_video_link.listVideos> links = new ArrayList<>();
            try {
                URL page = new URL(pageUrl);
                HttpURLConnection connection = (HttpURLConnection) page.openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                String html = new String(body.toByteArray(), StandardCharsets.UTF_8)
                        .replace("\\/", "/").replace("&amp;", "&");
                Set<String> seen = new HashSet<>();
                Matcher matcher = LINK.matcher(html);
                while (matcher.find()) {
                    String link;
                    try {
                        link = new URL(page, matcher.group(1) != null ? matcher.group(1) : matcher.group(2)).toString();
                    } catch (MalformedURLException e) {
                        continue;
                    }
                    String extension = MimeTypeMap.getFileExtensionFromUrl(link);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (!extension.equals("ts") && mimeType != null && mimeType.startsWith("video") && seen.add(link)) {
                        WATCH__store_model_video_link.listVideos video = new WATCH__store_model_video_link.listVideos();
                        video.setN_link_url(link);
                        video.setN_link_extension(extension);
                        video.setN_link_title(title);
                        video.setN_link_format("...");
                        links.add(video);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> {
                if (generation == requestGeneration) {
                    callback.onLinksResult(links.isEmpty() ? 0 : 2, null, links, platform);
                }
            });
        }).start();
    }

    /**
     * Drops the results of every fetchLinks still running.
     */
    public static void cancelRequests() {
        requestGeneration++;
    }
}
