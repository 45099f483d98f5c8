/*
 * Receives billing callbacks for SubscribeActivity and keeps AppSettings.subscribed and the
 * "subscribe" preference in step with them. When setup succeeds, it starts SubscribeQueryRunnable
 * on a new single-thread executor to check for existing subscriptions. For each updated purchase,
 * it queues an asynchronous billing call that carries the purchase token and a SubscribeCallback,
 * then updates the button, label and flags from the purchase's JSON. Unacknowledged purchases also
 * get an acknowledge request, whose result comes back through handleAcknowledge. Other response
 * codes only change the views or show a toast.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import app.billing.BillingConnection;
import app.billing.BillingListener;
import app.billing.BillingResponse;
import app.billing.BillingResultFactory;
import app.billing.BillingResults;
import app.billing.BillingRunnable;
import app.billing.BillingSetupListener;
import app.dispatch.DispatchTask;
import app.messaging.PlayCoreLogger;
import app.subscription.SubscribeCallback;
import tasks.SendActivityHolder;

import java.util.List;
import java.util.concurrent.Executors;

import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SubscribeActivity;

import org.json.JSONObject;

public final class SubscribeBillingListener implements BillingListener, BillingSetupListener {

	public final SubscribeActivity activity;

	public SubscribeBillingListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResponse result) {
		final SubscribeActivity self = this.activity;
		Button btn_premium = self.findViewById(R.id.btn_sub_premium);

		// Only response code 0 starts the query, and any other code leaves everything unchanged.
		// The query runs off the UI thread, and subsQueried is read right away while that thread
		// may still be running, so the value seen is whatever the activity held at that moment.
		if (result.responseCode == 0) {
			Executors.newSingleThreadExecutor().execute(new SubscribeQueryRunnable(this, 0));
		if (!self.subsQueried) AppSettings.subscribed = false;
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResponse result, List purchases) {
		SubscribeActivity self = this.activity;
		TextView btnGolde = self.findViewById(R.id.btn_sub_result);
		TextView tvSubed = self.findViewById(R.id.tv_subed);
		Button btnReset = self.findViewById(R.id.btn_reset);

		// Code 0 with a non-null list walks the purchases. Code 0 with a null list matches none of
		// the named codes below and so ends in the unknown-error toast.
		int responseCode = result.responseCode;
		if (responseCode == 0 && purchases != null) {
			for (Purchase purchase : (List<Purchase>) purchases) {
				btnGolde = self.findViewById(R.id.btn_sub_result);
				tvSubed = self.findViewById(R.id.tv_subed);
				btnReset = self.findViewById(R.id.btn_reset);
				JSONObject json = purchase.c;
				// The token comes from the JSON's "token" key, with "purchaseToken" read as the
				// fallback.
				String token = json.optString("token", json.optString("purchaseToken"));
				if (token == null) {
					throw new IllegalArgumentException("Purchase token must be set");
				}
				PlayCoreLogger payload = new PlayCoreLogger();
				payload.token = token;
				SubscribeCallback consumeListener = new SubscribeCallback(self, btnGolde, tvSubed);

				// When the connection is not ready, the callback gets the not-connected result at
				// once. Otherwise the call is queued through executeAsync with 30000L, a
				// SendActivityHolder and the client's handler. A null return counts as failure:
				// the default result is reported and passed to the callback.
				BillingConnection billingClient = self.billingClient;
				if (!billingClient.isReady()) {
					BillingResponse result1 = BillingResults.notConnected;
					billingClient.reportResult(BillingResultFactory.build(2, 4, result1));
					consumeListener.onResult(result1);
				} else if (billingClient.executeAsync(new BillingRunnable(billingClient, payload, consumeListener, 0), 30000L, new SendActivityHolder(billingClient, consumeListener, payload, 13), billingClient.getHandler()) == null) {
					BillingResponse result3 = billingClient.getDefaultResult();
					billingClient.reportResult(BillingResultFactory.build(25, 4, result3));
					consumeListener.onResult(result3);
				}

				// The state is read again from the same JSON after the call above has been queued.
				// A purchaseState of 4 leaves the views and flags alone. Any other state counts as
				// subscribed, including a missing key, which defaults to 1.
				json = purchase.c;
				// 구입 상태
				if (json.optInt("purchaseState", 1) == 4) {
					if (json.optInt("purchaseState", 1) != 4) {
						json.optInt("purchaseState", 1);
					}
				} else {
					// A missing "acknowledged" key defaults to true. Such a purchase only swaps
					// the button for the subscribed label, without an acknowledge request or a
					// preference write.
					if (json.optBoolean("acknowledged", true)) {
						btnGolde.setVisibility(View.GONE);
						tvSubed.setVisibility(View.VISIBLE);
					} else {
						String ackToken = json.optString("token", json.optString("purchaseToken"));
						if (ackToken == null) {
							throw new IllegalArgumentException("Purchase token must be set");
						} else {
							payload = new PlayCoreLogger();
							payload.token = ackToken;
							// Acknowledge 처리
							BillingConnection ackClient = self.billingClient;
							boolean ready = ackClient.isReady();
							SubscribeBillingListener ackListener = self.subscribeListener;
							if (!ready) {
								BillingResponse result1 = BillingResults.notConnected;
								ackClient.reportResult(BillingResultFactory.build(2, 3, result1));
								ackListener.handleAcknowledge(result1);
							} else if (TextUtils.isEmpty(payload.token)) {
								com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid purchase token.");
								BillingResponse result2 = BillingResults.serviceError;
								ackClient.reportResult(BillingResultFactory.build(26, 3, result2));
								ackListener.handleAcknowledge(result2);
							} else if (!ackClient.subscriptionsSupported) {
								BillingResponse result3 = BillingResults.unsupported;
								ackClient.reportResult(BillingResultFactory.build(27, 3, result3));
								ackListener.handleAcknowledge(result3);
							} else if (ackClient.executeAsync(new BillingRunnable(ackClient, payload, ackListener, 4), 30000L, new DispatchTask(ackClient, ackListener, 27, false), ackClient.getHandler()) == null) {
								BillingResponse result4 = ackClient.getDefaultResult();
								ackClient.reportResult(BillingResultFactory.build(25, 3, result4));
								ackListener.handleAcknowledge(result4);
							}
						}
						// 정보 업데이트
						SharedPreferences con = self.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", 0);
						SharedPreferences.Editor ee = con.edit();
						ee.putString("subscribe", "yes");
						ee.apply();
						btnGolde.setVisibility(View.GONE);
						tvSubed.setVisibility(View.VISIBLE);
						Toast.makeText(self.getApplicationContext(), R.string.toast_subscribe, Toast.LENGTH_SHORT).show();
						self.finish();
					}
					// The flag is set for every purchase whose state is not 4, whether or not it
					// was already acknowledged.
					AppSettings.subscribed = true;
				}
			}
		} else if (responseCode == 7) { // 이미 구독 중
			AppSettings.subscribed = true;
			btnGolde.setVisibility(View.GONE);
			tvSubed.setVisibility(View.VISIBLE);
		} else if (responseCode == -2) {
			Toast.makeText(self.getApplicationContext(), R.string.feature_not_supported,
					Toast.LENGTH_SHORT
			).show();
		} else if (responseCode == 3) {
			Toast.makeText(self.getApplicationContext(), R.string.billing_unavailable,
					Toast.LENGTH_SHORT
			).show();
		} else if (responseCode == 1) {
			Toast.makeText(self.getApplicationContext(), R.string.user_canceled_result,
					Toast.LENGTH_SHORT
			).show();
		} else if (responseCode != 5 && responseCode != 4) {
			if (responseCode == 12) {
				Toast.makeText(self.getApplicationContext(), R.string.network_error,
						Toast.LENGTH_SHORT
				).show();
			} else if (responseCode == -1) {
				Toast.makeText(self.getApplicationContext(), R.string.service_disconnected,
						Toast.LENGTH_SHORT
				).show();
			} else {
				Toast.makeText(self.getApplicationContext(), self.getString(R.string.unknown_error) + result.debugMessage,
						Toast.LENGTH_SHORT
				).show();
			}
		}
	}

	/**
	 * Only response code 0 changes state: it sets the flag and stores "yes" under "subscribe". Any
	 * other result leaves both as they were.
	 */
	public void handleAcknowledge(BillingResponse result) {
		SubscribeActivity self = this.activity;
		TextView tvGet = self.findViewById(R.id.tv_get);
		Button btnPremium = self.findViewById(R.id.btn_sub_premium);
		Button btnReset = self.findViewById(R.id.btn_reset);

		if (result.responseCode == 0) {
			AppSettings.subscribed = true;
			SharedPreferences con = self.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", 0);
			SharedPreferences.Editor ee = con.edit();
			ee.putString("subscribe", "yes");
			ee.apply();
		}
	}
}
