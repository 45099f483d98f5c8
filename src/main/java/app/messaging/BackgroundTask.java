/*
 * One Runnable dispatches on taskType to unrelated jobs, and each branch casts payload to the type
 * it needs. The jobs are: saving a queued string batch to SharedPreferences, giving up on a slow
 * service intent, running a pending runnable once, and a back press that tolerates two known
 * framework exceptions. Others undo a network binding held by one of several sender types, post a
 * connectivity check to a server, start a subscription query, or enqueue a follow-up task. A
 * payload of the wrong type for its taskType fails with ClassCastException only when run is
 * called.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.fragment.app.Q_2;

import app.listeners.CallStateSmsListener;
import app.listeners.MmsSendTask;
import app.listeners.NetworkBindCallback;
import app.listeners.SendRunnable;
import app.processing.ProcessorHolder;
import app.queue.TaskQueue;
import tasks.SendActivityHolder;
import app.support.PrefsBatch;
import app.support.PurchaseNotifier;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.MyFirebaseMessagingService;
import kr.lorletec.cbsmsglobal.SendActivity;

public final class BackgroundTask implements Runnable {
    /**
     * Values 0 through 11 have their own branches, and every other value falls to default.
     */
    public final int taskType;
    public final Object payload;
    public BackgroundTask(int i4, Object obj) {
        this.taskType = i4;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                PrefsBatch batch = (PrefsBatch) payload;
                // The lock only excludes other code that also synchronizes on this same deque.
                // Such code cannot change it while the joined string is built and stored.
                synchronized (batch.items) {
                    StringBuilder sb1 = new StringBuilder();
                    Iterator it1 = ((ArrayDeque) batch.items).iterator();
                    while (it1.hasNext()) {
                        String str = (String) it1.next();
                        sb1.append(str);
                        // The separator follows every item, including the last. Items "a" and "b"
                        // with separator "," are stored as "a,b,", and an empty deque stores "".
                        sb1.append((String) batch.separator);
                    }
                    ((SharedPreferences) batch.prefs)
                            .edit()
                            .putString((String) batch.key, sb1.toString())
                            .commit();
                }
                return;
            case 1:
                ServiceIntentHolder h = (ServiceIntentHolder) payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + h.intent.getAction() + " finishing.");
                // Completes the pending result with null so that anything waiting on it can
                // continue without a real result.
                h.taskSource.trySetResult(null);
                return;
            case 2:
                androidx.activity.ReportFullyDrawnExecutor executor = (androidx.activity.ReportFullyDrawnExecutor) payload;
                java.lang.Runnable runnable = executor.currentRunnable;
                // Cleared only after running, so a second run of this task finds null and does
                // nothing unless a new runnable has been assigned.
                if (runnable != null) {
                    runnable.run();
                    executor.currentRunnable = null;
                }
                return;
            case 3:
                androidx.activity.ComponentActivity activity = (androidx.activity.ComponentActivity) payload;
                try {
                    androidx.activity.ComponentActivity.superOnBackPressed(activity);
                } catch (IllegalStateException e1) {
                    String msg = e1.getMessage();
                    String expectedMsg = "Can not perform this action after onSaveInstanceState";
                    // Only this exact message is swallowed. Any other IllegalStateException is
                    // rethrown.
                    if (!Intrinsics.areEqual(msg, expectedMsg)) {
                        throw e1;
                    }
                } catch (NullPointerException e2) {
                    String msg2 = e2.getMessage();
                    String expectedMsg2 = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference";
                    // Likewise, only this exact NullPointerException message is ignored, and any
                    // other is rethrown.
                    if (!Intrinsics.areEqual(msg2, expectedMsg2)) {
                        throw e2;
                    }
                }
                return;
            case 4:
                // Cases 4 to 7 run identical steps on an MmsSendTask's listener. Only the taskType
                // that selects them differs.
                MmsSendTask target = (MmsSendTask) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    // Binding to null returns the process to the default network before the
                    // callback is unregistered. Any exception, such as one from unregistering a
                    // callback that is not registered, is printed and not rethrown.
                    target.listener.connectivityManager.bindProcessToNetwork(null);
                    CallStateSmsListener callStateSmsListener = target.listener;
                    ConnectivityManager connectivityManager = callStateSmsListener.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback = callStateSmsListener.networkCallback;
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return;
            case 5:
                MmsSendTask target2 = (MmsSendTask) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    target2.listener.connectivityManager.bindProcessToNetwork(null);
                    CallStateSmsListener callStateSmsListener2 = target2.listener;
                    ConnectivityManager connectivityManager2 = callStateSmsListener2.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback2 = callStateSmsListener2.networkCallback;
                    connectivityManager2.unregisterNetworkCallback(networkCallback2);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            case 6:
                MmsSendTask target3 = (MmsSendTask) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    target3.listener.connectivityManager.bindProcessToNetwork(null);
                    CallStateSmsListener callStateSmsListener3 = target3.listener;
                    ConnectivityManager connectivityManager3 = callStateSmsListener3.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback3 = callStateSmsListener3.networkCallback;
                    connectivityManager3.unregisterNetworkCallback(networkCallback3);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                return;
            case 7:
                MmsSendTask target4 = (MmsSendTask) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    target4.listener.connectivityManager.bindProcessToNetwork(null);
                    CallStateSmsListener callStateSmsListener4 = target4.listener;
                    ConnectivityManager connectivityManager4 = callStateSmsListener4.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback4 = callStateSmsListener4.networkCallback;
                    connectivityManager4.unregisterNetworkCallback(networkCallback4);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                return;
            case 8:
                // Same unbinding steps, but the manager and callback belong to the
                // MessageSendActivity held by the payload.
                SendActivityHolder h4 = (SendActivityHolder) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    ((MessageSendActivity) h4.activity).connectivityManager.bindProcessToNetwork(null);
                    MessageSendActivity sendActivity = (MessageSendActivity) h4.activity;
                    ConnectivityManager connectivityManager5 = sendActivity.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback5 = sendActivity.networkCallback;
                    connectivityManager5.unregisterNetworkCallback(networkCallback5);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                return;
            case 9:
                MyFirebaseMessagingService service = (MyFirebaseMessagingService) payload;
                String logTag = service.logTag;
                boolean debug = service.debug;
                // The preferences are read by file name, so this must match the name other code
                // uses for the same file.
                String prefName = "kr.lorletec.cbsmsglobal.pref";

                // If phone_number is missing, an empty device_id is sent.
                SharedPreferences prefs = service.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                String sUserId = prefs.getString("phone_number", "");
                String result = "";
                HttpURLConnection conn = null;

                try {

                    String sSecuKey = "YOUR_SECURITY_KEY";
                    String sReqUrl = "https://backend.example/api/api_app.php";
                    // The body is form-style key=value pairs joined by "&", written as given.
                    String postParam = "mode=comm_check&security="+sSecuKey+"&device_id="+sUserId;

                    if (debug) Log.d(logTag, "url: " + sReqUrl);
                    URL url = new URL(sReqUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // Both timeouts are 5000 ms, so a server that does not answer ends the attempt
                    // through the catch below.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true); //OutputStream으로 post 데이터를 넘겨주겠다는 옵션.
                    // post 방식으로 연결
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.writeBytes(postParam);
                    os.flush();
                    os.close();
                    // Only status 200 reads the body. Any other status, or an exception, leaves
                    // result as "".
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");
                        BufferedReader reader = new BufferedReader(isr);
                        StringBuilder buffer = new StringBuilder();
                        String str = null;
                        while ((str = reader.readLine()) != null) {
                            if (debug) Log.d(logTag, "str: " + str);
                            buffer.append(str);
                        }
                        reader.close();
                        // Lines are joined without separators and then trimmed, so a body of
                        // "success\n" gives "success".
                        result = buffer.toString().trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not an exception was thrown, so an opened connection is
                    // always released.
                    if (conn != null) conn.disconnect();
                }

                // The outcome is only logged, and only when debug is on. A failure or any other
                // reply has no further effect here.
                if (result.equals("success")) {
                    if (debug) Log.d(logTag, "sendCommToServer success");
                }
                break;
            case 10:
                Q_2 holder = (Q_2) this.payload;
                // The service is taken from the holder field b. Its subscription client and
                // handled flag are used below.
                MyFirebaseMessagingService mService = (MyFirebaseMessagingService) holder.b;
                try {
                    QueryParamsBuilder paramsBuilder = new QueryParamsBuilder();
                    paramsBuilder.productType = "subs";
                    // The built parameters go with a PurchaseNotifier of kind 9 that wraps the
                    // same holder.
                    mService.subscriptionClient.b(paramsBuilder.build(),
                            new PurchaseNotifier(9, holder));
                } catch (Exception e) {
                    // Any exception from building or sending the query sets handled to false.
                    // Success does not change it here.
                    mService.handled = false;
                }
                break;
            case 11:
                // Same unbinding steps, this time on the SendActivity reached through the
                // SendRunnable.
                SendRunnable h5 = (SendRunnable) ((NetworkBindCallback) payload).target;
                try {
                    Log.d("네트워크", "바인딩 해제 시도");
                    h5.activity.connectivityManager.bindProcessToNetwork(null);
                    SendActivity sendActivity2 = h5.activity;
                    ConnectivityManager connectivityManager6 = sendActivity2.connectivityManager;
                    ConnectivityManager.NetworkCallback networkCallback6 = sendActivity2.networkCallback;
                    connectivityManager6.unregisterNetworkCallback(networkCallback6);
                    Log.d("네트워크", "바인딩 해제 완료");
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
                return;
            default:
                ProcessorHolder holder2 = (ProcessorHolder) this.payload;
                ((TaskQueue) holder2.taskQueue).enqueue(new PurchaseNotifier(14, holder2));
                break;
        }
    }
}
