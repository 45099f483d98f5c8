// Stand-in for the Play Billing client's service calls (kind 0 = consume, 4 = acknowledge) and their callbacks.
package app.billing;

import app.listeners.SubscribeBillingListener;
import app.messaging.PlayCoreLogger;
import app.subscription.SubscribeCallback;

import java.util.concurrent.Callable;

public final class BillingRunnable implements Callable<Object> {
    public final BillingConnection client;
    public final PlayCoreLogger params;
    public final Object listener;
    public final int kind;

    public BillingRunnable(BillingConnection client, PlayCoreLogger params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                // Play Billing sends this consume to the Play Store service; this stub only checks
                // the token against the purchases the client holds, and removes none.
                final BillingResponse result = client.consume(params.token);
                client.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((SubscribeCallback) listener).onResult(result);
                    }
                });
                break;
            }
            default: {
                final BillingResponse result = client.acknowledge(params.token);
                client.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((SubscribeBillingListener) listener).handleAcknowledge(result);
                    }
                });
                break;
            }
        }
        return null;
    }
}
