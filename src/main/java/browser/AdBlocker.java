package browser;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Ad and tracker blocking: the hosts listed in the files of one folder (one host a line, '#'
 * starts a comment) are blocked with their sub-domains. Read once, then used from WebView threads.
 */
public class AdBlocker {
    private final Set<String> hosts = new HashSet<>();

    public AdBlocker(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        hosts.add(line.toLowerCase(Locale.ROOT));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The page itself (the main frame's request) is never blocked.
     */
    public boolean shouldBlock(Uri requestUrl, String mainFrameUrl) {
        String host = requestUrl.getHost();
        if (host == null || requestUrl.toString().equals(mainFrameUrl)) {
            return false;
        }
        for (host = host.toLowerCase(Locale.ROOT); !hosts.contains(host); host = host.substring(host.indexOf('.') + 1)) {
            if (host.indexOf('.') < 0) {
                return false;
            }
        }
        return true;
    }
}
