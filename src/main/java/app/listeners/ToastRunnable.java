/*
 * When run, shows one long toast picked by an action code: 0 shows a fixed Korean literal, 1 a
 * message-sent string resource, and any other value a message-received resource. As a Runnable it
 * can be posted to the main thread from other code.
 */
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.R;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int action;

    public ToastRunnable(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch(this.action) {
            case 0:
                Toast.makeText(context, "디지털명함을 생성해 주세요.", Toast.LENGTH_LONG).show();
                return;
            case 1:
                Toast.makeText(context, R.string.toast_notification_message_sent, Toast.LENGTH_LONG).show();
                return;
            default:
                // Only this case builds the toast with the application context.
                Toast.makeText(context.getApplicationContext(), R.string.toast_notification_message_received, Toast.LENGTH_LONG).show();
        }
    }
}
