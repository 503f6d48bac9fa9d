package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core's AppUpdateOptions: the update type asked for, and whether asset packs
 * may be deleted to make room.
 */
public class AppUpdateOptions {
    private final int appUpdateType;
    private final boolean allowAssetPackDeletion;

    private AppUpdateOptions(Builder builder) {
        appUpdateType = builder.appUpdateType;
        allowAssetPackDeletion = builder.allowAssetPackDeletion;
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder(appUpdateType);
    }

    public static class Builder {
        private final int appUpdateType;
        private boolean allowAssetPackDeletion;

        private Builder(int appUpdateType) {
            this.appUpdateType = appUpdateType;
        }

        public Builder setAllowAssetPackDeletion(boolean allow) {
            allowAssetPackDeletion = allow;
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(this);
        }
    }
}
