/*
 * Lets the Robolectric tests start the call-screening service from a known state and feed it a
 * call as Telecom and the telephony stack would. The tests then inspect the result through started
 * intents, dialogs, preferences and the app database. call() first screens the call and then steps
 * TelephonyManager through its states, idling the main looper after each so posted work runs in
 * order. The MMS helpers stand up a local MMSC and answer the app's network request in the
 * platform's place.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mmsc.CarrierApnProvider;
import mmsc.MmscServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import app.listeners.CallStateSmsListener;
import app.listeners.CallbackUtils;
import app.listeners.CbsSmsDatabaseHelper;

/** Shared set-up for the tests: the service as Telecom binds it, call states, the MMS stand-in, prefs and tables. */
final class CallFixtures {
    private CallFixtures() {}

    /** Process-wide state of the app lives in statics; a fresh test starts from a fresh process. */
    static MyCallScreeningService startService() {
        // Each static is put back to its starting value so that a previous test's call cannot
        // affect this one.
        MyCallScreeningService.listening = false;
        CallStateSmsListener.lastPhoneNumber = "";
        CallbackUtils.subscribed = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS");
        // The 15-day subscription recheck would open the main screen after every call.
        prefs().edit().putLong("lastCheckDate", System.currentTimeMillis()).commit();
        // create() runs onCreate only; nothing binds, so tests call onScreenCall themselves.
        return Robolectric.buildService(MyCallScreeningService.class).create().get();
    }

    /** Call.Details has no public constructor; this is the one Telecom uses. */
    static Call.Details details(String number, int direction) {
        // Only the number and direction vary; the state is always ringing, even for an outgoing
        // call.
        return new Call.Details(Call.STATE_RINGING, "call1", Uri.fromParts("tel", number, null),
                TelecomManager.PRESENTATION_ALLOWED, null, 0, null, 0, 0, null, 0L, null, 0, null,
                new Bundle(), new Bundle(), 0L, null, direction, 0, null);
    }

    /** What the service answers Telecom for an incoming call from the number. */
    static CallScreeningService.CallResponse screen(MyCallScreeningService service, String number) {
        service.onScreenCall(details(number, Call.Details.DIRECTION_INCOMING));
        // The Optional is empty if the service never responded, and get() then throws, failing the
        // test.
        return shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
    }

    /** Screens the call, then walks the telephony states, idling the main looper after each. */
    static void call(MyCallScreeningService service, String number, int direction, int... states) {
        service.onScreenCall(details(number, direction));
        idle();
        TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        for (int state : states) {
            // Setting the shadow's state notifies the registered listener with the number.
            shadowOf(tm).setCallState(state, number);
            // Idling after each state lets work posted for one state run before the next state
            // arrives.
            idle();
        }
    }

    static void missedCall(MyCallScreeningService service, String number) {
        call(service, number, Call.Details.DIRECTION_INCOMING, TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE);
    }

    /** Starts the MMSC stand-in and points the device's MMS APN at it; the caller stops it. */
    static MmscServer mmsc() throws IOException {
        MmscServer mmsc = MmscServer.start();
        // The APN row is registered with the types default and mms and with the local server's
        // url.
        Robolectric.setupContentProvider(CarrierApnProvider.class, "telephony").addApn("default,mms", mmsc.url(), "", "");
        return mmsc;
    }

    /** Plays the platform: once the app has asked for the MMS network, the network comes up. */
    static void bringUpMmsNetwork() throws InterruptedException {
        idle();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Waits up to 10 seconds, polling every 20 ms, for the app to register a network callback.
        // After that it goes on with whatever callbacks exist, which may be none.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(cm).getNetworkCallbacks().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The list is copied first so that callbacks registered or removed during onAvailable do
        // not disturb the loop.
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

    /** Work on the app's own threads reports back on the main thread; wait for it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds. On timeout it returns without failing, and
        // the caller's next assertion reports the problem.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static void grantPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** What a gallery app's own provider hands back: a content uri whose row has no "_data" column. */
    static Intent pickedWithoutPath(Activity screen) {
        Uri uri = Uri.parse("content://com.example.gallery.provider/media/1000");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("_id", "_display_name"));
        row.setResults(new Object[][]{{1000L, "IMG_0001.jpg"}});
        shadowOf(screen.getContentResolver()).setCursor(uri, row);
        return new Intent().setData(uri);
    }

    static Intent next() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Presses the latest dialog's positive button. */
    static void clickYes() {
        // If no dialog has been shown, getLatestAlertDialog returns null and this line throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("kr.lorletec.cbsmsglobal.pref", 0);
    }

    static void addSpam(String number) {
        db().execSQL("insert into my_spam (spam_number, spam_date) values (?, '20240101')", new Object[]{number});
    }

    static SQLiteDatabase db() {
        return new CbsSmsDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static int count(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        // Reads column 0 of the first row, so the query must yield a row, as count(*) always does.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
