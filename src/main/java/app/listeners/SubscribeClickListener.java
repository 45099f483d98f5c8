/*
 * Handles clicks on SubscribeActivity. Kind 0 closes the screen. Kind 1 logs the product id and
 * plan id and starts the billing connection with a new SubscribeCallback. Any other kind opens the
 * store's subscription management page, in a browser or the store app, and then closes the screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.subscription.SubscribeCallback;

import kr.lorletec.cbsmsglobal.SubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {

	public final int kind;
	public final SubscribeActivity activity;

	public SubscribeClickListener(SubscribeActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0: {
				this.activity.finish();
				break;
			}
			case 1: {
				SubscribeActivity self = this.activity;
				String name = "basic";
				String rv[] = {"basic_sub", name};
				Log.d(self.tag, "btn_sub_click productId: " + rv[0] + ", planId: " + rv[1]);
				self.billingClient.startConnection(new SubscribeCallback(self));
				break;
			}
			default: {
				Intent moveUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
				SubscribeActivity self = this.activity;
				self.startActivity(moveUrl);
				self.finish();
				break;
			}
		}
	}
}
