// Stand-in for Play in-app update's component: its appUpdateManagerProvider gives the app update manager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateComponent {
    public final Provider appUpdateManagerProvider;

    public AppUpdateComponent(ContextModule contextModule) {
        Context context = contextModule.provideContext();
        this.appUpdateManagerProvider = new Provider(new AppUpdateManager(new AppUpdateService(), context));
    }

    /** Gives the update manager. */
    public static final class Provider {
        private final AppUpdateManager manager;

        Provider(AppUpdateManager manager) {
            this.manager = manager;
        }

        public AppUpdateManager get() {
            return manager;
        }
    }
}
