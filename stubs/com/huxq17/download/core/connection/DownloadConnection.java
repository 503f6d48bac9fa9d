package com.huxq17.download.core.connection;

/**
 * Stand-in for Pump's DownloadConnection: its Factory is what a download configuration names to
 * open the connections of downloads.
 */
public interface DownloadConnection {

    interface Factory {
    }
}
