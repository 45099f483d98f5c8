/*
 * Sends JSON records to the app server and provides the shared POST helper that RemoteCallTask
 * also uses. run() serialises the record and calls post() on whatever thread runs it, so it must
 * be started off the main thread, where Android refuses network calls. mode only labels the log
 * line.
 */
package app.listeners;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON record to the app server on the thread it runs on. Mode 0 is the user record
 * (app_user), mode 2 the send-count record (sms_count_upload). The reply is only logged.
 */
public final class UploadTask implements Runnable {
    public static final String API_URL = "https://backend.example/api/api_app.php";

    public final JSONObject record;
    public final int mode;

    public UploadTask(JSONObject record, int mode) {
        this.record = record;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String result = post(API_URL, record.toString(), "application/json; charset=utf-8");
        Log.d("app_debug", "upload(" + mode + ") result: " + result);
    }

    /**
     * POSTs body to url with 5 s timeouts. Returns the trimmed reply on HTTP 200, "" on any other
     * status or on a network error.
     */
    public static String post(String url, String body, String contentType) {
        // Starting from "" means every failure path returns "" rather than null, including an
        // exception thrown before the status is read. RemoteCallTask relies on that when it checks
        // isEmpty().
        String result = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.flush();
            os.close();

            // getResponseCode completes the request and waits for the status, bounded by the 5 s
            // read timeout.
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line reply comes back joined; e.g.
                // "abc\n123\n" becomes "abc123".
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                br.close();
                result = builder.toString().trim();
            } else {
                Log.d("app_debug", "upload status: " + status);
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
