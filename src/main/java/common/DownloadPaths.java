package common;

/**
 * The app's folder under Download and the sub-folder that saved statuses go to.
 */
public class DownloadPaths {
    public static final String rootFolder = "AVD_Video Downloader";
    public static final String subFolder = "My WhatsApp";
}
