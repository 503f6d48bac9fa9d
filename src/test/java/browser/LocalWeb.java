/*
 * Runs a small HTTP server on the loopback address that answers from an in-memory map of path to
 * bytes, and acts as the user of the browser and the download chooser. A test registers content
 * with serve, passes the returned URL to type, and polls with waitFor, which also advances the
 * Robolectric main looper so queued UI work runs between checks. download lists the sub-folder
 * before tapping, so only a file written by that tap is read back and then removed.
 */
package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;
import com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.NINEGAG_Activity.V_NINIVIDEOGETACt;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The web for the browser tests: pages and videos served on 127.0.0.1 (404 for the rest), and
 * the user's side: typing in the URL bar, waiting, tapping Download in the chooser.
 */
class LocalWeb {
    /**
     * Keyed by the request path alone, since getPath leaves out the query string, so "/v?x=1" and
     * "/v" get the same body. It is a concurrent map because the server's handler thread reads it
     * while the test thread writes it.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalWeb() throws Exception {
        // Port 0 lets the system pick a free port; url reads back the port actually bound. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends headers with no body, which is how a 404 ends empty; for a 200
            // the exact byte count is announced before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String serve(String path, String body) {
        files.put(path, body.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    void stop() {
        // A delay of 0 stops at once without waiting for exchanges still in progress.
        server.stop(0);
    }

    static void type(Activity browser, String text) {
        AutoCompleteTextView bar = browser.findViewById(R.id.url_field);
        // The false argument sets the text without filtering, so no autocomplete dropdown opens.
        // Only the key-down of Enter is dispatched, with no matching key-up.
        bar.setText(text, false);
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static void waitFor(BooleanSupplier done) {
        // At most 200 rounds, each a 25 ms sleep plus 25 ms of looper time, so about 5 seconds
        // pass before the final assertion fails. The sleep gives the server and other threads real
        // time; idleFor runs main-thread tasks that fall due in that span.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The condition is checked once more, so one that turns true during the last round still
        // passes.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Taps Download and returns what was saved in the sub-folder (the file is then removed).
     */
    static String download(V_NINIVIDEOGETACt chooser, String subFolder) throws Exception {
        File dir = new File("/storage/emulated/0/Download/AVD_Video Downloader", subFolder);
        String[] before = dir.list();
        // Names present before the tap are excluded below, so files left by earlier downloads in
        // the same folder are not counted.
        List<String> old = before == null ? List.of() : Arrays.asList(before);
        chooser.findViewById(R.id.button_layout).performClick();
        waitFor(() -> "Downloaded Completed".equals(ShadowToast.getTextOfLatestToast()));
        // Only new names made of digits followed by ".mp4" count, and exactly one must appear.
        File[] saved = dir.listFiles((d, name) -> name.matches("\\d+\\.mp4") && !old.contains(name));
        assertEquals(1, saved.length);
        String content = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        // The file is removed so a later download into the same folder starts from the same
        // listing.
        saved[0].delete();
        return content;
    }
}
