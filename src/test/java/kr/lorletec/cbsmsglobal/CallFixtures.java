package kr.lorletec.cbsmsglobal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;

import app.listeners.CallStateSmsListener;
import app.listeners.CallbackUtils;
import app.listeners.CbsSmsDatabaseHelper;

/** Shared set-up for the call tests: the service as Telecom binds it, call details and states. */
final class CallFixtures {
    private CallFixtures() {}

    /** Process-wide state of the app lives in statics; a fresh test starts from a fresh process. */
    static MyCallScreeningService startService() {
        MyCallScreeningService.listening = false;
        CallStateSmsListener.lastPhoneNumber = "";
        CallbackUtils.subscribed = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        // The 15-day subscription recheck would open the main screen after every call.
        prefs().edit().putLong("lastCheckDate", System.currentTimeMillis()).commit();
        return Robolectric.buildService(MyCallScreeningService.class).create().get();
    }

    /** Call.Details has no public constructor; this is the one Telecom uses. */
    static Call.Details details(String number, int direction) {
        return new Call.Details(Call.STATE_RINGING, "call1", Uri.fromParts("tel", number, null),
                TelecomManager.PRESENTATION_ALLOWED, null, 0, null, 0, 0, null, 0L, null, 0, null,
                new Bundle(), new Bundle(), 0L, null, direction, 0, null);
    }

    /** Screens the call, then walks the telephony states, idling the main looper after each. */
    static void call(MyCallScreeningService service, String number, int direction, int... states) {
        service.onScreenCall(details(number, direction));
        idle();
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        for (int state : states) {
            shadowOf(tm).setCallState(state, number);
            idle();
        }
    }

    /** Plays the platform: once the app has asked for the MMS network, the network comes up. */
    static void bringUpMmsNetwork() throws InterruptedException {
        idle();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(cm).getNetworkCallbacks().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        idle();
    }

    static CallStateSmsListener listener(MyCallScreeningService service) {
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        return (CallStateSmsListener) shadowOf(tm).getListener();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kr.lorletec.cbsmsglobal.pref", 0);
    }

    static SQLiteDatabase db() {
        return new CbsSmsDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static int count(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
