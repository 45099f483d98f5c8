// Stand-in for Play in-app update's component holder (the shared component, made once).
package com.google.android.play.core.appupdate;

public final class AppUpdateComponentHolder {
    public static AppUpdateComponent component;
}
