// Stand-in for Play in-app update's context module: provides the app context.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }
}
