/*
 * Runs one of four deferred actions chosen by kind, each using arg differently. Kind 0 passes arg
 * to a task holder's suspension handler. Kind 1 passes it to a connection callback's
 * onConnectionSuspended. Kind 2 smooth-scrolls a calendar's list to position arg. Any other kind
 * builds a JSON payload from the activity's saved phone number, country, carrier and app version,
 * with arg as the subscribe value, and uploads it on a new thread. All fields are final, so one
 * instance can be posted more than once with the same effect.
 */
package app.dispatch;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Q_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.ConnectionCallbacks;
import com.google.android.material.datepicker.MaterialCalendar;

import kr.lorletec.cbsmsglobal.MainActivity;

import app.listeners.UploadTask;
import app.listeners.NoOpRunnable;

import org.json.JSONObject;

// Runs one of several deferred actions on its target with an int argument; kind selects which.
public final class BundledTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0, 1 or 2 falls through to the upload
     * branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Its meaning depends on kind: a suspension cause, a scroll position, or the subscribe value
     * sent in the payload.
     */
    public final int arg;

    /**
     * Parameter order is target, arg, kind, unlike the field order; arg and kind are both ints, so
     * swapping them compiles and silently picks another branch.
     */
    public BundledTaskRunnable(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskHolder taskHolder = (TaskHolder) this.target;
                taskHolder.handleSuspended(this.arg);
                return;
            case 1:
                Q_2 callbacks = (Q_2) this.target;
                ConnectionCallbacks callback = (ConnectionCallbacks) callbacks.b;
                // When the held callback is null, the suspension is dropped without any call.
                if (callback != null) {
                    callback.onConnectionSuspended(this.arg);
                }
                return;
            case 2:
                MaterialCalendar calendar = (MaterialCalendar) this.target;
                RecyclerView recyclerView = calendar.recyclerView;
                // Nothing happens while layout is suppressed. Without a layout manager the scroll is
                // logged as an error and skipped.
                if (!recyclerView.layoutSuppressed) {
                    LayoutManager layoutManager = recyclerView.layoutManager;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        return;
                    } else {
                        layoutManager.smoothScrollToPosition(recyclerView, this.arg);
                        return;
                    }
                }
                return;
            default:
                // arg is reused here as the subscribe value written into the payload.
                int subscribe = arg;
                MainActivity mainActivity = (MainActivity) this.target;
                // The phone number is read from the named preferences file and becomes an empty
                // string when missing. Country and carrier come from the activity's prefs and are
                // also stored in MainActivity's static fields, so later readers see the values
                // used in this upload.
                String phoneNumber = mainActivity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).getString("phone_number", "");
                MainActivity.countryCode = mainActivity.prefs.getString("selected_country", "");
                MainActivity.carrierCode = mainActivity.prefs.getString("selected_carrier", "");
                PackageManager packageManager = mainActivity.getPackageManager();
                String versionName = "";
                int versionCode = 0;
                // If the package lookup throws, the trace is printed and the payload carries an
                // empty version name and version code 0.
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(mainActivity.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jSONObject = new JSONObject();
                // If any put throws, the later keys are skipped, but the partly filled object is
                // still uploaded below.
                try {
                    jSONObject.put("security", "SECURITY_KEY_PLACEHOLDER");
                    jSONObject.put("mode", "app_user");
                    jSONObject.put("nation", MainActivity.countryCode);
                    jSONObject.put("tongsinsa", MainActivity.carrierCode);
                    jSONObject.put("user_id", "");
                    jSONObject.put("device_id", phoneNumber);
                    // The same phone number is sent under both device_id and hpno.
                    jSONObject.put("hpno", phoneNumber);
                    jSONObject.put("subscribe", subscribe);
                    jSONObject.put("app_version_code", versionCode);
                    jSONObject.put("app_version_name", versionName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The upload runs on its own thread; the handler post that follows does not wait
                // for it to finish.
                new Thread(new UploadTask(jSONObject, 0)).start();
                mainActivity.mainHandler.post(new NoOpRunnable());
                return;
        }
    }
}
