package com.huxq17.download.core;

/**
 * Stand-in for Pump's DownloadInfo: the id, target file and error code of one download.
 */
public class DownloadInfo {
    private final String id;
    private final String filePath;
    private final int errorCode;

    DownloadInfo(String id, String filePath, int errorCode) {
        this.id = id;
        this.filePath = filePath;
        this.errorCode = errorCode;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
