/*
 * Runs the two halves of the subscription check that SubscribeBillingListener.onSetupFinished
 * starts. Kind 0 runs on the executor thread: it queries purchases of type "subs" with a
 * PurchaseNotifier that reports to the listener, clears subsQueried if the query throws, and then
 * posts kind 1 to the UI thread. Kind 1 waits one second and then copies subsQueried into
 * AppSettings.subscribed.
 */
package app.listeners;

import app.billing.BillingConnection;
import app.messaging.PlayCoreLogger;
import app.relay.PurchaseNotifier;

import kr.lorletec.cbsmsglobal.SubscribeActivity;

public final class SubscribeQueryRunnable implements Runnable {

	public final int kind;
	public final SubscribeBillingListener owner;

	public SubscribeQueryRunnable(SubscribeBillingListener owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				final SubscribeBillingListener self = this.owner;
				final SubscribeActivity activity = self.activity;

				try {
					BillingConnection billingClient = activity.billingClient;
					PlayCoreLogger type = new PlayCoreLogger();

					type.token = "subs";
					billingClient.queryPurchases(type.build(), new PurchaseNotifier(10, self));
				} catch (Exception e) {
					activity.subsQueried = false;
				}
				// Kind 1 is posted whether or not the query threw, so the flag is always updated
				// from subsQueried afterwards.
				activity.runOnUiThread(new SubscribeQueryRunnable(self, 1));
				break;
			}
			default: {
				final SubscribeBillingListener listener = this.owner;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (listener.activity.subsQueried) AppSettings.subscribed = true;
				else AppSettings.subscribed = false;
				break;
			}
		}
	}
}
