/*
 * Reacts to billing results for the subscribe screen in one of two roles, chosen by constructor.
 * The one-argument form leaves both views null and serves as the setup listener that launches the
 * purchase. The three-argument form receives consume results and swaps the visible view. Both
 * roles log to the activity's tag.
 */
package app.subscription;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingResponse;
import app.billing.BillingSetupListener;

import kr.lorletec.cbsmsglobal.SubscribeActivity;

/**
 * Two callbacks of the subscribe screen.
 * As setup listener (the subscribe click): once billing is connected, it starts the purchase of the
 * basic plan; the outcome comes to the screen's purchaseListener (onPurchasesUpdated).
 * As consume listener (built with the two result views): a consumed purchase shows the subscribed
 * text in place of the result button.
 */
public final class SubscribeCallback implements BillingSetupListener {
    public final SubscribeActivity activity;
    public final TextView resultButton;
    public final TextView subscribedText;

    public SubscribeCallback(SubscribeActivity activity) {
        this(activity, null, null);
    }

    public SubscribeCallback(SubscribeActivity activity, TextView resultButton, TextView subscribedText) {
        this.activity = activity;
        this.resultButton = resultButton;
        this.subscribedText = subscribedText;
    }

    @Override
    public void onSetupFinished(BillingResponse result) {
        // Only response code 0 launches the flow, with product basic_sub and plan basic; any other
        // code is only logged, together with its debug message.
        if (result.responseCode == 0) {
            activity.billingClient.launchBillingFlow(activity, "basic_sub", "basic");
        } else {
            Log.d(activity.tag, "billing setup failed: " + result.responseCode + " " + result.debugMessage);
        }
    }

    public void onResult(BillingResponse result) {
        Log.d(activity.tag, "consume result: " + result.responseCode);
        // Both views are null in an instance built by the one-argument constructor, so a success
        // there only logs.
        if (result.responseCode == 0 && resultButton != null && subscribedText != null) {
            resultButton.setVisibility(View.GONE);
            subscribedText.setVisibility(View.VISIBLE);
        }
    }
}
