/*
 * Handles the two buttons of a call-end screen for one number. Mode 0 posts a spam report to a
 * remote form endpoint and shows a success or failure toast. Any other mode opens SendActivity
 * with the number and gubun. The report runs on a new thread because Android does not allow
 * network I/O on the main thread, and only the final toast is posted back with runOnUiThread.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import kr.lorletec.cbsmsglobal.CallEndActivity;
import kr.lorletec.cbsmsglobal.SendActivity;

public final class CallEndClickListener implements View.OnClickListener {
    /**
     * 0 sends the spam report, and any other value opens the send screen.
     */
    public final int mode;
    public final CallEndActivity activity;
    public final String phoneNumber;
    /**
     * Sent as the singo_number form field in a report, or passed on as the gubun extra when the
     * send screen opens.
     */
    public final String gubun;

    public CallEndClickListener(CallEndActivity activity, String phoneNumber, String gubun, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.gubun = gubun;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CallEndActivity activity = this.activity;
                // The report goes out on its own thread; the reply is shown back on the screen's.
                new Thread(() -> {
                    String result = "";
                    HttpURLConnection conn = null;
                    try {
                        // The body is form-encoded, and each value is URL-encoded as UTF-8 so
                        // characters such as & or + cannot split fields. A null phoneNumber or
                        // gubun throws here and ends in the failure toast.
                        String string = "mode=spam_new&spam_number=" + URLEncoder.encode(phoneNumber, "UTF-8") +
                                "&singo_number=" + URLEncoder.encode(gubun, "UTF-8") + "&security=YOUR_SECURITY_KEY";
                        conn = (HttpURLConnection) new URL("https://callback-sms.example/api/api_app.php").openConnection();
                        if (conn != null) {
                            conn.setRequestMethod("POST");
                            // Each limit is 5 seconds. When a timeout fires it throws, the catch
                            // runs, and result stays empty.
                            conn.setConnectTimeout(5000);
                            conn.setReadTimeout(5000);
                            conn.setUseCaches(false);
                            conn.setDoOutput(true);
                            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                            // writeBytes keeps only the low byte of each char. That loses nothing
                            // because URL-encoding has already made the body ASCII.
                            dos.writeBytes(string);
                            dos.flush();
                            dos.close();

                            // Only status 200 is read. Any other status leaves result empty.
                            int status = conn.getResponseCode();
                            if (status == 200) {
                                InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");
                                BufferedReader br = new BufferedReader(isr);
                                StringBuilder builder = new StringBuilder();
                                String line;
                                while ((line = br.readLine()) != null) {
                                    builder.append(line);
                                }
                                br.close();
                                // Lines are joined with no separators and then trimmed, so a reply
                                // of "success" followed by a newline still matches below.
                                result = builder.toString().trim();
                            }
                        }
                    } catch (Exception e) {
                        // Network or timeout failures leave result "", which is reported below.
                        e.printStackTrace();
                    } finally {
                        // The connection is released on every path, including exceptions thrown
                        // before any response.
                        if (conn != null) conn.disconnect();
                    }
                    // result is reassigned above, so the lambda needs this single-assignment copy.
                    String reply = result;
                    activity.runOnUiThread(() -> {
                        // Only the exact body "success" counts. An empty result, any other status
                        // or any other text shows the failure toast.
                        if ("success".equals(reply)) {
                            Toast.makeText(activity.activity, "스팸신고가 정상적으로 처리되었습니다. 감사합니다 :)", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.activity, "스팸신고에 실패했습니다. 잠시 후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).start();
                break;

            default:
                // The intent is built from the context in the activity's activity field, not from
                // the CallEndActivity itself.
                Intent intent = new Intent(this.activity.activity, SendActivity.class);
                intent.putExtra("hpno", phoneNumber);
                intent.putExtra("gubun", gubun);
                // NEW_TASK is set so the start also works from the context held in that field.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.activity.startActivity(intent);
                break;
        }
    }
}
