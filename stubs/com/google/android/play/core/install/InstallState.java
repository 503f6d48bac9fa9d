package com.google.android.play.core.install;

/**
 * Stand-in for Play Core's InstallState: the status of an update's download and install (see
 * model.InstallStatus). The update stand-in starts no update, so none is ever reported.
 */
public abstract class InstallState {

    public abstract int installStatus();
}
