package com.huxq17.download;

import com.huxq17.download.core.connection.DownloadConnection;

/**
 * Stand-in for Pump's download configuration: how many downloads may run at once, the free space a
 * download must leave, and what opens the connections. Builder.build() makes it Pump's config.
 */
public class DownloadConfig {
    private final int maxRunningTaskNum;
    private final long minUsableStorageSpace;
    private final DownloadConnection.Factory connectionFactory;

    private DownloadConfig(Builder builder) {
        maxRunningTaskNum = builder.maxRunningTaskNum;
        minUsableStorageSpace = builder.minUsableStorageSpace;
        connectionFactory = builder.connectionFactory;
    }

    public int getMaxRunningTaskNum() {
        return maxRunningTaskNum;
    }

    public long getMinUsableStorageSpace() {
        return minUsableStorageSpace;
    }

    public DownloadConnection.Factory getDownloadConnectionFactory() {
        return connectionFactory;
    }

    public static class Builder {
        private int maxRunningTaskNum = 3;
        private long minUsableStorageSpace = 4096;
        private DownloadConnection.Factory connectionFactory;

        Builder() {
        }

        public Builder setMaxRunningTaskNum(int maxRunningTaskNum) {
            this.maxRunningTaskNum = maxRunningTaskNum;
            return this;
        }

        public Builder setMinUsableStorageSpace(long minUsableStorageSpace) {
            this.minUsableStorageSpace = minUsableStorageSpace;
            return this;
        }

        public Builder setDownloadConnectionFactory(DownloadConnection.Factory connectionFactory) {
            this.connectionFactory = connectionFactory;
            return this;
        }

        public void build() {
            Pump.setConfig(new DownloadConfig(this));
        }
    }
}
