/*
 * Captures one after-call message and, when run, asks the connectivity service for an MMS-capable
 * cellular network. The constructor takes its snapshot of the number and texts. run() stores the
 * connectivity manager and the callback on the listener so they can be reached later. The callback
 * then reads this task's fields to send.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Sends the after-call message (send code kind: 0 received, 1 outgoing, 2 holiday, 3 missed) over
 * the MMS network; NetworkBindCallback does the send once the network is up.
 */
public final class MmsSendTask implements Runnable {
    public final CallStateSmsListener listener;
    public final String number;
    public final String content;
    public final String image1;
    public final String image2;
    public final String image3;
    public final int kind;

    public MmsSendTask(CallStateSmsListener listener, String content, String image1, String image2, String image3, String subject, int kind) {
        this.listener = listener;
        // The number and the route and opt-out texts are taken now, before another call changes them.
        this.number = CallStateSmsListener.lastPhoneNumber;
        this.content = content + listener.guideText + listener.smsStopText;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        // subject is not kept: sendMmsMessage takes none, so the after-call messages go without one.
        this.kind = kind;
    }

    @Override
    public final void run() {
        ConnectivityManager cm = (ConnectivityManager) listener.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        listener.connectivityManager = cm;
        // The callback kind is the send code shifted by 4, so a missed call (kind 3) gives
        // callback kind 7 and the holiday message (2) gives 6. NetworkBindCallback treats every
        // kind other than 8 and 11 as this task.
        NetworkBindCallback callback = new NetworkBindCallback(this, 4 + kind);
        listener.networkCallback = callback;
        callback.request(cm);
    }
}
