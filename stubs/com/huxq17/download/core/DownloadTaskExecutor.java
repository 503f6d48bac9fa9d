package com.huxq17.download.core;

/**
 * Stand-in for Pump's DownloadTaskExecutor: a named dispatcher for the downloads of one tag, with
 * how many of them may run at once.
 */
public interface DownloadTaskExecutor {

    String getName();

    String getTag();

    int getMaxDownloadNumber();
}
