/*
 * Counts callbacks per day and per month in SharedPreferences, and allows sending while the
 * monthly count is below 30. Mode 1 opens the app's preference file. Any other mode opens the
 * appid file and, if backed-up state came back without its no-backup marker file, clears it.
 * canSend only reads the counts, while incrementCount records one use, so each send needs both
 * calls. Both methods first reset any counter whose stored day or month string differs from now.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.NoBackupDirProvider;

public final class CallbackLimiter {
    public final SharedPreferences prefs;
    /**
     * i4 equal to 1 picks the app's preference file. Every other value takes the appid path with
     * the restore check.
     */
    public CallbackLimiter(Context context, int i4) {
        switch (i4) {
            case 1:
                this.prefs = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", 0);
                return;
            default:
                SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.prefs = prefs;
                File noBackupDir = NoBackupDirProvider.getNoBackupDir(context);
                // The marker lives in the no-backup directory, so a restore brings back the
                // preferences but not the file. A missing marker with non-empty prefs is treated
                // as a restore.
                File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
                if (file.exists()) {
                    return;
                }
                try {
                    // false means the file appeared since the exists check, so nothing is cleared.
                    if (!file.createNewFile()) {
                        return;
                    }
                    boolean empty;
                    synchronized (this) {
                        empty = prefs.getAll().isEmpty();
                    }
                    if (empty) {
                        return;
                    }
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    synchronized (this) {
                        prefs.edit().clear().commit();
                    }
                    return;
                } catch (IOException e1) {
                    // If the marker cannot be created, the prefs are kept and the error is logged
                    // only at debug level.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e1.getMessage());
                        return;
                    }
                    return;
                }
        }
    }
    public final boolean canSend() {
        resetCountersIfNewPeriod();
        int dayCount = this.prefs.getInt("CALLBACK_COUNT", 0);
        int monthCount = this.prefs.getInt("CALLBACK_MONTHLY_COUNT", 0);
        Log.d("lorletec_debug", "currentDayCount: " + dayCount);
        Log.d("lorletec_debug", "currentMonthCount: " + monthCount);
        // Only the monthly count decides: 29 gives true and 30 gives false. The daily count is
        // logged but never compared.
        return monthCount < 30;
    }
    public final void incrementCount() {
        resetCountersIfNewPeriod();
        SharedPreferences prefs = this.prefs;
        int dayCount = prefs.getInt("CALLBACK_COUNT", 0);
        int monthCount = prefs.getInt("CALLBACK_MONTHLY_COUNT", 0);

        prefs.edit()
                .putInt("CALLBACK_COUNT", dayCount + 1)
                .putInt("CALLBACK_MONTHLY_COUNT", monthCount + 1)
                .apply();
    }
    // 날짜가 바뀌었는지 확인하여 카운트 리셋
    public final void resetCountersIfNewPeriod() {
        // Day and month strings come from the default locale and time zone at call time.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SharedPreferences prefs = this.prefs;
        String savedDate = prefs.getString("CALLBACK_LAST_DATE", "");
        String now = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
        String savedMonth = prefs.getString("CALLBACK_LAST_MONTH", "");
        // An empty stored value never matches, so the first call zeroes both counters and stores
        // the current day and month. A new day within the same month resets only CALLBACK_COUNT.
        if (!today.equals(savedDate)) {
            prefs.edit()
                    .putInt("CALLBACK_COUNT", 0)
                    .putString("CALLBACK_LAST_DATE", today)
                    .apply();
        }
        if (!now.equals(savedMonth)) {
            prefs.edit()
                    .putInt("CALLBACK_MONTHLY_COUNT", 0)
                    .putString("CALLBACK_LAST_MONTH", now)
                    .apply();
        }
    }
}
