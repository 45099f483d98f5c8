/*
 * Runs one of two background jobs, picked by kind, on whatever thread executes it. Kind 0 writes
 * the six tables into a private JSON file, then posts the outcome back to the UI thread. Kind 27
 * reports a timeout response to the billing client and passes that same response on to the
 * subscribe listener. Each kind expects target and listener to be a particular type, and a
 * mismatch throws at the cast.
 */
package app.dispatch;

import app.billing.BillingConnection;
import app.billing.BillingResponse;
import app.billing.BillingResultFactory;
import app.billing.BillingResults;
import app.listeners.ActionClickListener;
import app.listeners.ConfigBackupToastRunnable;
import app.listeners.SubscribeBillingListener;
import kr.lorletec.cbsmsglobal.ConfigBackupActivity;

import android.content.Context;

import org.json.JSONObject;

import java.io.FileOutputStream;

/**
 * A task over a target and a listener, chosen by kind.
 * Kind 0: backup (target = ConfigBackupActivity): the six table dumps go into one JSON file in the
 * app's files directory; ConfigBackupToastRunnable then reports 0 (done) or 1 (failed).
 * Kind 27: the acknowledge call of a subscription took too long (target = the billing client,
 * listener = SubscribeBillingListener); the timeout is logged and handed to handleAcknowledge.
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final Object listener;
    public final int kind;
    public final boolean flag;

    public DispatchTask(Object target, Object listener, int kind, boolean flag) {
        this.target = target;
        this.listener = listener;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // 백업: 여섯 테이블을 JSON 파일 하나로 앱 전용 저장소에 쓴다
                ConfigBackupActivity activity = (ConfigBackupActivity) target;
                // Stays 0 only if every table dump and the file write succeed. Any exception,
                // whether from a query, a JSON put or the file, flips it to 1.
                int result = 0;
                try {
                    JSONObject backup = new JSONObject();
                    backup.put("callback", activity.getCallbacks());
                    backup.put("callback_log", activity.getCallbackLogs());
                    backup.put("messages", activity.getMessages());
                    backup.put("messages_log", activity.getMessageLogs());
                    backup.put("messages_log_detail", activity.getMessageLogDetails());
                    backup.put("my_spam", activity.getSpamList());
                    // Without MODE_APPEND the file is truncated, so each backup replaces the
                    // previous one. ActionClickListener mode 6 reads this same file back.
                    FileOutputStream out = activity.openFileOutput(ActionClickListener.BACKUP_FILE, Context.MODE_PRIVATE);
                    try {
                        out.write(backup.toString().getBytes("UTF-8"));
                    } finally {
                        // Closing in finally releases the file even when write throws. The
                        // exception still reaches the outer catch and sets result to 1.
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 1;
                }
                // This task runs on the worker thread that ActionClickListener mode 5 starts, and
                // a Toast must be shown on the UI thread, so the result is posted there rather
                // than shown here.
                activity.runOnUiThread(new ConfigBackupToastRunnable(this, result));
                return;
            }
            case 27: {
                BillingConnection client = (BillingConnection) target;
                BillingResponse result = BillingResults.timeout;
                // The one timeout response object is both reported to the client and handed to the
                // listener, so both see the same result.
                client.reportResult(BillingResultFactory.build(24, 3, result));
                ((SubscribeBillingListener) listener).handleAcknowledge(result);
                return;
            }
        }
    }
}
