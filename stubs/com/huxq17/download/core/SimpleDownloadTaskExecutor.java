package com.huxq17.download.core;

/**
 * Stand-in for Pump's SimpleDownloadTaskExecutor, the base of a DownloadTaskExecutor that
 * subclasses name, tag and size.
 */
public abstract class SimpleDownloadTaskExecutor implements DownloadTaskExecutor {
}
