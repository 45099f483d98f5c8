/*
 * Sends MMS from three paths of the app and checks what the MmscServer started through
 * CallFixtures received: the after-call message from MyCallScreeningService, SendActivity, and the
 * bulk MessageSendActivity. The checks cover recipients, sender, the text part and the images.
 * Each test starts the server, triggers the send, then calls bringUpMmsNetwork so the app's
 * network request is met; only then are the log tables, the monthly counter and the toasts
 * checked. JPEG files written in setUp serve as the picked images, and the PlatformMediaBitmap
 * shadow decodes them so their size and colour reach the message. NATIVE graphics mode makes the
 * JPEG encoding and decoding real.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.clickYes;
import static kr.lorletec.cbsmsglobal.CallFixtures.count;
import static kr.lorletec.cbsmsglobal.CallFixtures.db;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.CallbackUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowAlertDialog;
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
        /**
         * Opens the uri through the resolver and decodes its bytes, so the app gets the file's
         * real size and pixels; the stream is closed even if decoding throws.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The number every test sends to; it is also the number shared into the bulk screen.
     */
    private static final String TO = "01012345678";

    /**
     * Assigned per test by CallFixtures.mmsc(); it stays null in noApnFailsInTheAppsOwnPath, hence
     * the null check in tearDown.
     */
    private MmscServer mmsc;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        // subscribed is static and may have been left set by another test class.
        CallbackUtils.subscribed = false;
        // phone_number is what assertReceived expects as the From address; tongsinsa is switched
        // to KT in one test.
        prefs().edit().putString("phone_number", "01099998888").putString("tongsinsa", "SKT")
                .putString("selected_carrier", "SKT").commit();
        // Two images that differ in both size and colour, 40x30 red and 20x50 blue, so each
        // received part can be matched to its file.
        red = jpeg("red.jpg", 40, 30, Color.RED);
        blue = jpeg("blue.jpg", 20, 50, Color.BLUE);
    }

    @After
    public void tearDown() {
        // Stops the server only when this test started one.
        if (mmsc != null) {
            mmsc.stop();
        }
    }

    @Test
    public void missedCallMessage() throws Exception {
        mmsc = CallFixtures.mmsc();
        MyCallScreeningService service = CallFixtures.startService();
        prefs().edit().putString("config_bujae_use", "on").putString("config_bujae_content", "부재중입니다")
                .putString("config_bujae_image", red.getPath()).putString("config_bujae_image2", blue.getPath()).commit();

        // The message is checked only after bringUpMmsNetwork lets the app's network request
        // succeed.
        CallFixtures.missedCall(service, TO);
        bringUpMmsNetwork();

        // The text part arrives as the configured content plus a trailing space, and the images
        // come in the order of image, then image2.
        assertReceived(List.of(TO), "부재중입니다 ", red, blue);
        assertEquals(1, count("select count(*) from callback_log where hp=? and gubun='bujae'", TO));
        // One send raises CALLBACK_MONTHLY_COUNT from 0 to 1.
        assertEquals(1, prefs().getInt("CALLBACK_MONTHLY_COUNT", 0));
    }

    @Test
    public void sendScreen() throws Exception {
        mmsc = CallFixtures.mmsc();
        prefs().edit().putString("config_balsin_content", "통화 감사합니다").putString("config_balsin_image", red.getPath()).commit();
        // The number is given with dashes; both the server and the log row see it as 01012345678.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra("hpno", "010-1234-5678").putExtra("gubun", "susin").putExtra("duration", 42L);
        SendActivity activity = Robolectric.buildActivity(SendActivity.class, intent).setup().get();

        activity.findViewById(R.id.btnSend).performClick();
        bringUpMmsNetwork();

        assertReceived(List.of(TO), "통화 감사합니다 ", red);
        // The send screen finishes itself after sending.
        assertTrue(activity.isFinishing());
        assertEquals(1, count("select count(*) from callback_log where hp=? and gubun='susin'", TO));
        assertEquals(1, prefs().getInt("CALLBACK_MONTHLY_COUNT", 0));
    }

    @Test
    public void bulkSendToASharedAndAPastedNumber() throws Exception {
        mmsc = CallFixtures.mmsc();
        MessageSendActivity activity = openBulkSend();
        // The clipboard holds the number that the long press in the add dialog pastes.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("", "010-3333-4444"));
        activity.findViewById(R.id.btndeleteall).performClick();
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        add.findViewById(R.id.et_number).performLongClick();
        // Confirming the add dialog leaves two recipients: the shared number and the pasted one.
        clickYes();
        assertEquals("총 2명", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        confirmSend(activity);
        bringUpMmsNetwork();

        assertReceived(List.of(TO, "01033334444"), "안내 공지", blue);
        // The saved message's title becomes the MMS subject.
        assertEquals("알림", mmsc.received.get(0).subject);
        // A delivered number is shown with the "[성공] " prefix; in noApnFailsInTheAppsOwnPath it
        // stays bare.
        assertEquals("[성공] " + TO, activity.displayItems.get(0));
        assertEquals("2명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());
        // both histories show the send under "today"
        MessageSendLogActivity log = Robolectric.buildActivity(MessageSendLogActivity.class).setup().get();
        log.findViewById(R.id.linearlayout_msg_period_today).performClick();
        // The message log shows the batch as one row, while the detail log below shows one row per
        // number, 2 here.
        assertEquals(1, ((ListView) log.findViewById(R.id.list_msg_sent_number)).getAdapter().getCount());
        MessageSendLogDetailActivity detail = Robolectric.buildActivity(MessageSendLogDetailActivity.class).setup().get();
        detail.findViewById(R.id.linearlayout_sent_period_today).performClick();
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_sent_number)).getAdapter().getCount());

        // a second batch on the same screen reports its own count
        confirmSend(activity);
        bringUpMmsNetwork();
        // Two more messages make four in total, while the toast counts only the second batch's
        // two.
        assertEquals(4, mmsc.received.size());
        assertEquals("2명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulkSendUnderKtWithASavedMessageWithoutTitle() throws Exception {
        mmsc = CallFixtures.mmsc();
        // The carrier is switched to KT, and the saved message has no title.
        prefs().edit().putString("tongsinsa", "KT").commit();
        db().execSQL("insert into messages (name, content, image1, image2, image3, use_fg) values ('공지', '안내 공지', '', '', '', 'y')");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSendActivity.class)
                .putStringArrayListExtra("phoneNumbers", new ArrayList<>(List.of(TO)));
        confirmSend(Robolectric.buildActivity(MessageSendActivity.class, intent).setup().get());
        bringUpMmsNetwork();

        // Exactly one message reaches the server, and the toast reports 1.
        assertEquals(1, mmsc.received.size());
        assertEquals("1명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noApnFailsInTheAppsOwnPath() throws Exception {
        MessageSendActivity activity = openBulkSend();

        confirmSend(activity);
        bringUpMmsNetwork();

        // No server is started in this test, so nothing is delivered: the toast reports 0, the
        // number keeps no success prefix, and the send button is clickable again.
        assertEquals("0명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(TO, activity.displayItems.get(0));
        assertTrue(activity.findViewById(R.id.btn_create).isClickable());
    }

    // The bulk send screen with one number shared in and one saved message.
    private MessageSendActivity openBulkSend() {
        // The saved row has a title, the content and the blue image as image1, with the other
        // image columns empty.
        db().execSQL("insert into messages (name, title, content, image1, image2, image3, use_fg) values ('공지', '알림', '안내 공지', ?, '', '', 'y')",
                new Object[]{blue.getPath()});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSendActivity.class)
                .putStringArrayListExtra("phoneNumbers", new ArrayList<>(List.of(TO)));
        return Robolectric.buildActivity(MessageSendActivity.class, intent).setup().get();
    }

    // Picks the saved message and sends through the confirm dialog.
    private static void confirmSend(MessageSendActivity activity) {
        // Position 0 is the one saved message, and the send button then waits for the confirm
        // dialog.
        activity.contactListView.setItemChecked(0, true);
        activity.findViewById(R.id.btn_create).performClick();
        clickYes();
    }

    // The network comes up when asked for; the app unbinds and lets it go after the send.
    private static void bringUpMmsNetwork() throws InterruptedException {
        CallFixtures.bringUpMmsNetwork();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both checks fail if the app still holds a network callback or a process binding after
        // the send.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        assertNull(cm.getBoundNetworkForProcess());
    }

    // One message to each number in turn, with the text part and the picked images.
    private void assertReceived(List<String> to, String text, File... images) throws Exception {
        // Messages are compared by position, so the server must receive them in the order of to.
        assertEquals(to.size(), mmsc.received.size());
        for (int n = 0; n < to.size(); n++) {
            MmscServer.Message m = mmsc.received.get(n);
            // Addresses carry the /TYPE=PLMN suffix that MMS headers use for phone numbers.
            assertEquals(List.of(to.get(n) + "/TYPE=PLMN"), m.to);
            assertEquals("01099998888/TYPE=PLMN", m.from);
            // The text sits in part <4> and the images in <1>, <2> and upward, so the part count
            // is the number of images plus one.
            assertEquals(text, m.part("<4>").text());
            assertEquals(images.length + 1, m.parts.size());
            for (int i = 0; i < images.length; i++) {
                MmscServer.Part part = m.part("<" + (i + 1) + ">");
                assertEquals("image/jpeg", part.contentType);
                // Images are compared loosely, by width, height and whether the pixel at (5,5) is
                // mostly red, because JPEG recompression changes exact pixel values.
                Bitmap sent = BitmapFactory.decodeByteArray(part.data, 0, part.data.length);
                byte[] file = Files.readAllBytes(images[i].toPath());
                Bitmap picked = BitmapFactory.decodeByteArray(file, 0, file.length);
                assertEquals(picked.getWidth(), sent.getWidth());
                assertEquals(picked.getHeight(), sent.getHeight());
                assertEquals(Color.red(picked.getPixel(5, 5)) > 128, Color.red(sent.getPixel(5, 5)) > 128);
            }
        }
    }

    /**
     * Fills a bitmap with one colour, writes it as a JPEG at quality 90 into the app's files
     * directory, and returns the file whose path the preferences and message rows store.
     */
    private static File jpeg(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
