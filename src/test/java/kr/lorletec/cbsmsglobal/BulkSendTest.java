package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import mmsc.CarrierApnProvider;
import mmsc.MmscServer;

@RunWith(RobolectricTestRunner.class)
public class BulkSendTest {
    private MmscServer mmsc;

    @After
    public void stopMmsc() {
        if (mmsc != null) {
            mmsc.stop();
        }
    }

    @Test
    public void bulkSendToTwoNumbersReachesTheMmscAndBothHistories() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        mmsc = MmscServer.start();
        Robolectric.buildContentProvider(CarrierApnProvider.class).create("telephony").get().addApn("mms", mmsc.url(), "", "");
        CallFixtures.prefs().edit().putString("tongsinsa", "SKT").putString("phone_number", "01000000000").commit();
        CallFixtures.db().execSQL("insert into messages (name, title, content, image1, image2, image3, use_fg) values ('휴무', '공지', '내일은 휴무입니다.', '', '', '', 'y')");

        // One number shared in from another app, one pasted into the add-number dialog.
        ArrayList<String> shared = new ArrayList<>(List.of("01011112222"));
        MessageSendActivity screen = Robolectric.buildActivity(MessageSendActivity.class,
                new Intent(app, MessageSendActivity.class).putStringArrayListExtra("phoneNumbers", shared)).setup().get();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "010-3333-4444"));
        screen.findViewById(R.id.btndeleteall).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText number = dialog.findViewById(R.id.et_number);
        number.performLongClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CallFixtures.idle();
        assertEquals("총 2명", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        // Pick the template, send, confirm; the MMS network comes up and both are sent.
        ((ListView) screen.findViewById(R.id.contactlist)).setItemChecked(0, true);
        screen.findViewById(R.id.btn_create).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CallFixtures.idle();
        screen.workerPool.shutdown();
        screen.workerPool.awaitTermination(5, TimeUnit.SECONDS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(1));
        CallFixtures.idle();

        assertEquals(2, mmsc.received.size());
        assertEquals("01011112222/TYPE=PLMN", mmsc.received.get(0).to.get(0));
        assertEquals("01033334444/TYPE=PLMN", mmsc.received.get(1).to.get(0));
        assertEquals("2명에게 문자를 발송하였습니다.", ShadowToast.getTextOfLatestToast());

        MessageSendLogActivity log = Robolectric.buildActivity(MessageSendLogActivity.class).setup().get();
        log.findViewById(R.id.linearlayout_msg_period_today).performClick();
        assertEquals(1, ((ListView) log.findViewById(R.id.list_msg_sent_number)).getAdapter().getCount());
        MessageSendLogDetailActivity detail = Robolectric.buildActivity(MessageSendLogDetailActivity.class).setup().get();
        detail.findViewById(R.id.linearlayout_sent_period_today).performClick();
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_sent_number)).getAdapter().getCount());
    }
}
