/*
 * A Runnable whose run and sendAll handle a bulk MMS send and a billing timeout. For kind 14, run
 * only requests the network. Sending starts later, when the network callback calls back into
 * sendAll with this holder's MessageSendActivity. sendAll then walks phoneNumbers, logs each
 * success and ends by posting the result to the UI thread.
 */
package tasks;

import android.content.Context;
import android.net.ConnectivityManager;

import app.billing.BillingConnection;
import app.billing.BillingResponse;
import app.billing.BillingResultFactory;
import app.billing.BillingResults;
import app.listeners.NetworkBindCallback;
import app.listeners.SendCompleteRunnable;
import app.subscription.SubscribeCallback;

import java.util.ArrayList;

import kr.lorletec.cbsmsglobal.MessageSendActivity;

/**
 * A task over up to three objects, chosen by kind.
 * Kind 13: a subscription's consume call timed out (see the case).
 * Kind 14: the bulk send of MessageSendActivity (activity), with the two-number setting and the
 * carrier as arg and arg2; it asks for the MMS network and NetworkBindCallback kind 8 calls sendAll.
 */
public final class SendActivityHolder implements Runnable {
    public final Object activity;
    public final Object arg;
    public final Object arg2;
    public final int kind;
    public final boolean flag;

    public SendActivityHolder(Object activity, Object arg, Object arg2, int kind) {
        this(activity, arg, arg2, kind, false);
    }

    public SendActivityHolder(Object activity, Object arg, Object arg2, int kind, boolean flag) {
        this.activity = activity;
        this.arg = arg;
        this.arg2 = arg2;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
                MessageSendActivity screen = (MessageSendActivity) activity;
                ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
                screen.connectivityManager = cm;
                // The callback gets this holder so it can call sendAll later; run itself returns
                // without sending anything.
                NetworkBindCallback callback = new NetworkBindCallback(this, 8);
                screen.networkCallback = callback;
                callback.request(cm);
                return;
            case 13: {
                // The consume call of a subscription took too long (activity = the billing client,
                // arg = SubscribeCallback): the timeout is logged and handed to the callback.
                BillingConnection client = (BillingConnection) activity;
                // The same timeout result goes first to the client's reporting, built with 24 and
                // 4, and then to SubscribeCallback.onResult.
                BillingResponse result = BillingResults.timeout;
                client.reportResult(BillingResultFactory.build(24, 4, result));
                ((SubscribeCallback) arg).onResult(result);
                return;
            }
        }
    }

    /**
     * Sends the chosen template to each listed number, one MMS each. Each success of this batch
     * counts in resultCount, marks its row in pendingItems (both emptied first) and gets a detail
     * log row; the numbers sent to go into one message log row. Then the screen shows the result.
     */
    public final void sendAll(NetworkBindCallback callback) {
        MessageSendActivity screen = (MessageSendActivity) activity;
        // Filled by DialogActionListener case 0 from the messages row.
        String name = screen.bodyText;
        String title = screen.bodyCharset;
        String content = screen.pendingNumber;
        // Reset before the loop so the count and the marked rows reflect this batch only.
        screen.resultCount = 0;
        screen.pendingItems.clear();
        ArrayList<String> sent = new ArrayList<>();
        // i is the index into phoneNumbers, so pendingItems holds positions. If numbers 0 and 2
        // succeed and 1 fails, pendingItems is [0, 2], resultCount is 2, and for numbers a and c
        // the log row gets "a,c".
        for (int i = 0; i < screen.phoneNumbers.size(); i++) {
            String number = (String) screen.phoneNumbers.get(i);
            // A false return skips the number entirely: no count, no row mark and no log row.
            if (screen.sendMms(screen, number, title, content, screen.pendingSubject, screen.secondImage, screen.pendingName)) {
                screen.resultCount++;
                screen.pendingItems.add(i);
                MessageSendActivity.insertMessageLogDetail(screen, name, title, number, content);
                sent.add(number);
            }
        }
        // No message log row is written when every send failed.
        if (!sent.isEmpty()) {
            MessageSendActivity.insertMessageLog(screen, name, title, String.join(",", sent), content);
        }
        // runOnUiThread moves the result display to the main thread, whatever thread the network
        // callback uses.
        screen.runOnUiThread(new SendCompleteRunnable(callback, 0));
    }
}
