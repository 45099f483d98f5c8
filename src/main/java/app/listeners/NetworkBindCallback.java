/*
 * Links a network request to the actual MMS send for three kinds of sender. request() registers
 * this object with the connectivity manager. When the network comes up, onAvailable binds the
 * whole process to it so the send's traffic goes over that network, and calls the sender chosen by
 * kind. It then always runs BackgroundTask with the same kind and this callback.
 */
package app.listeners;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.messaging.BackgroundTask;

import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.SendActivity;

import tasks.SendActivityHolder;

/**
 * Waits for the MMS network that target asked for, binds the process to it, sends, then unbinds
 * through BackgroundTask with the same kind: 4-7 after a call (MmsSendTask, send codes 0-3), 8 the
 * bulk send (SendActivityHolder), 11 the send screen (SendRunnable).
 */
public final class NetworkBindCallback extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final int kind;

    public NetworkBindCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Asks for a cellular network that carries MMS; onAvailable runs once it is up.
    public final void request(ConnectivityManager connectivityManager) {
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_MMS)
                .build();
        // The request stays registered with the system until it is unregistered with this same
        // callback object.
        connectivityManager.requestNetwork(request, this);
    }

    @Override
    public final void onAvailable(Network network) {
        try {
            // kind decides how target is cast: 8 is a SendActivityHolder, 11 a SendRunnable, and
            // anything else an MmsSendTask. A target of another type fails here with
            // ClassCastException, and the finally block still runs.
            switch (kind) {
                case 8:
                    SendActivityHolder holder = (SendActivityHolder) target;
                    ((MessageSendActivity) holder.activity).connectivityManager.bindProcessToNetwork(network);
                    holder.sendAll(this);
                    break;
                case 11:
                    SendActivity activity = ((SendRunnable) target).activity;
                    activity.connectivityManager.bindProcessToNetwork(network);
                    activity.sendMms(activity, activity.targetNumber, activity.title, activity.content,
                            activity.image1Path, activity.image2Path, activity.image3Path);
                    break;
                default:
                    MmsSendTask task = (MmsSendTask) target;
                    task.listener.connectivityManager.bindProcessToNetwork(network);
                    task.listener.sendMmsMessage(task.listener.context, task.number, task.content,
                            task.image1, task.image2, task.image3);
                    break;
            }
        } finally {
            // Placed in finally so the follow-up runs even when the send throws, and the process
            // is not left bound to the MMS network.
            new BackgroundTask(kind, this).run();
        }
    }
}
