package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import app.listeners.CallStateSmsListener;
import app.listeners.CbsSmsDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import mmsc.CarrierApnProvider;
import mmsc.MmscServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

/**
 * Each sender's MMS reaches the MMSC stand-in that the device's MMS APN points at: the after-call
 * message, the send screen and the bulk send. Without an APN the send fails in the app's own path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MmsTransportTest.PlatformMediaBitmap.class)
public class MmsTransportTest {
    /** Robolectric's MediaStore hands out a blank bitmap; the platform decodes the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static final String TO = "01012345678";

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private MmscServer mmsc;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        mmsc = MmscServer.start();
        prefs = app.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
        prefs.edit().putString("phone_number", "01099998888").putString("tongsinsa", "SKT")
                .putString("selected_carrier", "SKT").commit();
        red = jpeg("red.jpg", 40, 30, Color.RED);
        blue = jpeg("blue.jpg", 20, 50, Color.BLUE);
    }

    @After
    public void tearDown() {
        mmsc.stop();
    }

    @Test
    public void missedCallMessage() throws Exception {
        pointMmsApnAtStandIn();
        prefs.edit().putString("config_bujae_use", "on").putString("config_bujae_content", "부재중입니다")
                .putString("config_bujae_image", red.getPath()).putString("config_bujae_image2", blue.getPath()).commit();
        MyCallScreeningService.listening = false;
        MyCallScreeningService service = Robolectric.buildService(MyCallScreeningService.class).create().get();
        CallStateSmsListener.lastPhoneNumber = TO;
        TelephonyManager telephony = service.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, TO);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, TO);

        bringUpMmsNetwork();

        assertReceived("부재중입니다 ", red, blue);
    }

    @Test
    public void sendScreen() throws Exception {
        pointMmsApnAtStandIn();
        prefs.edit().putString("config_balsin_content", "통화 감사합니다").putString("config_balsin_image", red.getPath()).commit();
        Intent intent = new Intent(app, SendActivity.class).putExtra("hpno", TO).putExtra("gubun", "susin");
        SendActivity activity = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnSend).performClick();

        bringUpMmsNetwork();

        assertReceived("통화 감사합니다 ", red);
    }

    @Test
    public void bulkSend() throws Exception {
        pointMmsApnAtStandIn();
        MessageSendActivity activity = startBulkSend();

        bringUpMmsNetwork();

        assertReceived("안내 공지", blue);
        assertEquals("알림", mmsc.received.get(0).subject);
        assertEquals("[성공] " + TO, activity.displayItems.get(0));
    }

    @Test
    public void noApnFailsInTheAppsOwnPath() throws Exception {
        MessageSendActivity activity = startBulkSend();

        bringUpMmsNetwork();

        assertTrue(mmsc.received.isEmpty());
        assertEquals("0명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(TO, activity.displayItems.get(0));
        assertTrue(activity.findViewById(R.id.btn_create).isClickable());
    }

    // The bulk send screen with one number and one saved message, through its confirm dialog.
    private MessageSendActivity startBulkSend() {
        ContentValues row = new ContentValues();
        row.put("name", "공지");
        row.put("title", "알림");
        row.put("content", "안내 공지");
        row.put("image1", blue.getPath());
        row.put("image2", "");
        row.put("image3", "");
        row.put("use_fg", "y");
        SQLiteDatabase db = new CbsSmsDatabaseHelper(app).getWritableDatabase();
        db.insert("messages", null, row);
        db.close();
        Intent intent = new Intent(app, MessageSendActivity.class)
                .putStringArrayListExtra("phoneNumbers", new ArrayList<>(Arrays.asList(TO)));
        MessageSendActivity activity = Robolectric.buildActivity(MessageSendActivity.class, intent).setup().get();
        activity.contactListView.setItemChecked(0, true);
        activity.findViewById(R.id.btn_create).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    private void pointMmsApnAtStandIn() {
        CarrierApnProvider apns = Robolectric.setupContentProvider(CarrierApnProvider.class, "telephony");
        apns.addApn("default,supl,mms", mmsc.url(), "", "");
    }

    // Plays the platform: once the app has asked for the MMS network, the network comes up.
    private void bringUpMmsNetwork() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(cm).getNetworkCallbacks().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The app unbinds and lets the network go after the send.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        assertEquals(null, cm.getBoundNetworkForProcess());
    }

    private void assertReceived(String text, File... images) throws Exception {
        assertEquals(1, mmsc.received.size());
        MmscServer.Message m = mmsc.received.get(0);
        assertEquals(Arrays.asList(TO + "/TYPE=PLMN"), m.to);
        assertEquals("01099998888/TYPE=PLMN", m.from);
        assertEquals(text, m.part("<4>").text());
        assertEquals(images.length + 1, m.parts.size());
        for (int i = 0; i < images.length; i++) {
            MmscServer.Part part = m.part("<" + (i + 1) + ">");
            assertEquals("image/jpeg", part.contentType);
            Bitmap sent = BitmapFactory.decodeByteArray(part.data, 0, part.data.length);
            byte[] file = Files.readAllBytes(images[i].toPath());
            Bitmap picked = BitmapFactory.decodeByteArray(file, 0, file.length);
            assertEquals(picked.getWidth(), sent.getWidth());
            assertEquals(picked.getHeight(), sent.getHeight());
            assertEquals(Color.red(picked.getPixel(5, 5)) > 128, Color.red(sent.getPixel(5, 5)) > 128);
        }
    }

    private File jpeg(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
