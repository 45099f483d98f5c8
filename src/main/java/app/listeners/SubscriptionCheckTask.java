/*
 * Checks the subscription state in two steps that share the owner's MainActivity. Mode 0 runs on a
 * background thread and sends a subscription purchase query through the activity's billing client,
 * with a PurchaseNotifier as the callback. It then posts mode 1 to the UI thread whether or not
 * the query could be sent. Mode 1 waits one second, then copies activity.isSubscribed into
 * AppSettings.subscribed, the subscribe preference, and the buy button and plan text, so all three
 * agree.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import callbacks.PurchaseNotifier;
import kr.lorletec.cbsmsglobal.MainActivity;
import kr.lorletec.cbsmsglobal.R;

public final class SubscriptionCheckTask implements Runnable {
    public final int mode;
    public final MainCallbacks owner;

    public SubscriptionCheckTask(MainCallbacks owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainCallbacks owner = this.owner;
                // 전달받은 컨텍스트를 변수로 설정합니다.
                MainActivity activity = owner.activity;

                try {
                    // QueryPurchases
                    U1.s_2 params = new U1.s_2();
                    params.a = "subs";
                    activity.billingClient.b(params.a(), new PurchaseNotifier(8, owner));
                } catch (Exception exception) {
                    activity.isSubscribed = false;
                }
                // Posted even after a failure, so the screen is updated either way. The query's
                // own callback may still be pending when this runs.
                activity.runOnUiThread(new SubscriptionCheckTask(owner, 1));
                return;
            }
            default:

                MainCallbacks owner = this.owner;

                try {
                    // This branch runs on the UI thread, so the one-second sleep holds that
                    // thread. Nothing here waits for the purchase callback itself, only for this
                    // fixed delay before isSubscribed is read.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MainActivity activity = owner.activity;
                if (activity.isSubscribed) {
                    AppSettings.subscribed = true;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                            activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("subscribe", "yes");
                    editor.apply();
                    TextView currentPlanTextView = activity.findViewById(R.id.currentPlan);
                    Button remove_ads = activity.findViewById(R.id.buy_button);
                    // For a subscriber the buy button is removed from layout with GONE, so it
                    // takes no space. The else branch restores it with VISIBLE.
                    remove_ads.setVisibility(View.GONE);
                    currentPlanTextView.setText(R.string.subscription_yes);
                } else {
                    AppSettings.subscribed = false;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref",
                            activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("subscribe", "no");
                    editor.apply();
                    TextView currentPlanTextView = activity.findViewById(R.id.currentPlan);
                    Button remove_ads = activity.findViewById(R.id.buy_button);
                    remove_ads.setVisibility(View.VISIBLE);
                    currentPlanTextView.setText(R.string.subscription_no);
                }

        }


    }
}
