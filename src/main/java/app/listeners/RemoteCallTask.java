/*
 * AsyncTask with two uses, chosen by the constructor: a webhook post of a JSON payload, or a
 * form-encoded hash-id lookup against the app server. Both go through UploadTask.post in
 * doInBackground, off the main thread. onPostExecute logs the reply on the main thread and, for
 * the lookup only, saves it, which requires the caller to set context before execute().
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

/**
 * With (url, payload): posts the payload as JSON to the given URL (the user's webhook). With no
 * arguments: asks the app server for the hash id of the number passed to execute() and stores it
 * as phone_hashid, which the opt-out links use.
 */
public final class RemoteCallTask extends AsyncTask<String, Void, String> {
    public String tag = "app_debug";
    /**
     * Neither constructor sets this. When it is left null, the lookup reply is logged but not
     * stored.
     */
    public Context context;
    public final String url;
    public final JSONObject payload;

    public RemoteCallTask() {
        this.url = UploadTask.API_URL;
        this.payload = null;
    }

    public RemoteCallTask(String url, JSONObject payload) {
        this.url = url;
        this.payload = payload;
    }

    @Override
    protected final String doInBackground(String... params) {
        if (payload != null) {
            return UploadTask.post(url, payload.toString(), "application/json; charset=utf-8");
        }
        // A missing or null number is sent as an empty device_id instead of failing.
        String phoneNum = (params.length > 0 && params[0] != null) ? params[0] : "";
        return UploadTask.post(url, "mode=phone_hashid&security=YOUR_SECURITY_KEY&device_id=" + phoneNum,
                "application/x-www-form-urlencoded");
    }

    @Override
    protected final void onPostExecute(String result) {
        Log.d(tag, "RemoteCallTask result: " + result);
        // Only the hash id lookup stores its reply; an empty reply (error or non-200) is not stored.
        if (payload == null && context != null && !result.isEmpty()) {
            context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE)
                    .edit().putString("phone_hashid", result).apply();
        }
    }
}
