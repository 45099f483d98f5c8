// Stand-in for Play in-app update's AppUpdateInfo: whether the store has an update for this app, and the update types it allows.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    /** 1 = no update available, 2 = update available. */
    private final int availability;

    public AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    /** An available update may be installed in either way (1 = immediate, 0 = flexible). */
    public boolean isUpdateTypeAllowed(int updateType) {
        return availability == 2;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{updateAvailability=" + availability + "}";
    }
}
