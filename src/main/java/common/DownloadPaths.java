package common;

/**
 * The app's folder under Download and the sub-folder that saved statuses go to. The players read
 * the same two values under several names.
 */
public class DownloadPaths {
    public static final String rootFolder = "AVD_Video Downloader";
    public static final String subFolder = "My WhatsApp";
    public static final String baseFolder = rootFolder;
    public static final String appFolder = rootFolder;
    public static final String savedFolder = subFolder;
}
