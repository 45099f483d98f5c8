/*
 * Dispatches a click on the customer-center screen by an action code fixed at construction, so
 * each button holds its own instance. Most codes start another screen of the app. One opens a web
 * page, one opens the dialer, two send a feedback email through the activity and one closes the
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.lorletec.cbsmsglobal.CustomerCenterActivity;
import kr.lorletec.cbsmsglobal.FaqActivity;
import kr.lorletec.cbsmsglobal.NoticeActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.activity_before_main_002_p;

public final class CustomerCenterClickListener implements View.OnClickListener {
    public final CustomerCenterActivity activity;
    public final int action;

    public CustomerCenterClickListener(CustomerCenterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes come in pairs that do the same thing (4 and 5, 6 and 7, 8 and 9), and any code
        // other than 1 to 9 takes the same path as 0.
        switch (this.action) {
            case 0: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                // An explicit intent for a screen inside the app; it is started from the activity
                // itself, so no new-task flag is needed even though the intent is built with the
                // application context.
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), activity_before_main_002_p.class));
                return;
            }
            case 1: {
                // An implicit VIEW intent with an http URI, so the system picks a browser or other
                // handler for the page.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://pf.kakao.com/_example"));
                this.activity.startActivity(intent);
                return;
            }
            case 2:
                this.activity.finish();
                return;
            case 3: {
                // DIAL only opens the dialer with the number filled in and doesn't place the call,
                // so no call permission is needed. If no app takes the intent, the exception is
                // printed and the click does nothing more.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:0000000000"));
                try {
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                // sendFeedbackEmail receives the application context, a subject read from string
                // resources and a one-element recipient array.
                customerCenterActivity.sendFeedbackEmail(customerCenterActivity.getApplicationContext(), this.activity.getString(R.string.customer_feedback_title), new String[]{"support@company.example"});
                return;
            }
            case 5: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.sendFeedbackEmail(customerCenterActivity.getApplicationContext(), this.activity.getString(R.string.customer_feedback_title), new String[]{"support@company.example"});
                return;
            }
            case 6: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), NoticeActivity.class));
                return;
            }
            case 7: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), NoticeActivity.class));
                return;
            }
            case 8: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), FaqActivity.class));
                return;
            }
            case 9: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), FaqActivity.class));
                return;
            }
            default: {
                CustomerCenterActivity customerCenterActivity = this.activity;
                customerCenterActivity.startActivity(new Intent(customerCenterActivity.getApplicationContext(), activity_before_main_002_p.class));
                return;
            }
        }
    }
}
