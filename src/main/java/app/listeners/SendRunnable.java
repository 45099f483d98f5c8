/*
 * Runnable with two jobs on the send screen, chosen by mode. Mode 0 reposts itself on the screen's
 * handler once a second and counts down activity.countdownSeconds. Mode 1 stores the connectivity
 * manager and a kind-11 NetworkBindCallback on the activity and requests the MMS network. The
 * callback then sends using the activity's fields.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendActivity;

/**
 * Mode 0: one tick of the send screen's 30-second countdown; at 0 the screen closes unsent.
 * Mode 1: sends the screen's message over the MMS network (NetworkBindCallback kind 11).
 */
public final class SendRunnable implements Runnable {
    public final SendActivity activity;
    public final int mode;

    public SendRunnable(SendActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.countdownSeconds--;
                // The next tick is posted before the text changes, so the ticks stay one second apart.
                if (activity.countdownSeconds <= 0) {
                    activity.finish();
                } else {
                    activity.handler.postDelayed(this, 1000);
                }
                activity.countdownView.setText(activity.getString(R.string.call_time_limit) + " " + activity.countdownSeconds);
                return;
            default:
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                activity.connectivityManager = cm;
                NetworkBindCallback callback = new NetworkBindCallback(this, 11);
                activity.networkCallback = callback;
                callback.request(cm);
        }
    }
}
