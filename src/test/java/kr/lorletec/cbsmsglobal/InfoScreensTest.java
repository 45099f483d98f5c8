/*
 * Clicks through the customer-centre screen and the notice, FAQ and guide screens. For each
 * control it checks which intent starts or which preference changes, and that every close button
 * finishes its screen. Each view id is pinned to the action it is wired to, whatever its name
 * suggests.
 */
package kr.lorletec.cbsmsglobal;

import static kr.lorletec.cbsmsglobal.CallFixtures.assertOpens;
import static kr.lorletec.cbsmsglobal.CallFixtures.next;
import static kr.lorletec.cbsmsglobal.CallFixtures.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Clicks the view and returns the next intent started, or null when the click started nothing.
     */
    private static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next();
    }

    @Test
    public void customerCentreRowsOpenWhatTheySay() {
        CustomerCenterActivity centre = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();

        Intent dial = clickAndNext(centre, R.id.imgKakaotalk);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000000000", dial.getDataString());
        Intent mail = clickAndNext(centre, R.id.txtKakaotalk);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertOpens(NoticeActivity.class, clickAndNext(centre, R.id.imgEmail));
        assertOpens(FaqActivity.class, clickAndNext(centre, R.id.txtEmail));
        Intent privacy = clickAndNext(centre, R.id.imgWhatsApp);
        // The same privacy intent is reused below to build that page, so it carries whatever
        // extras the centre put in.
        assertOpens(activity_before_main_002_p.class, privacy);
        assertEquals("http://pf.kakao.com/_example", clickAndNext(centre, R.id.imgLine).getDataString());

        activity_before_main_002_p page = Robolectric.buildActivity(activity_before_main_002_p.class, privacy).setup().get();
        page.findViewById(R.id.close_002_p).performClick();
        assertTrue(page.isFinishing());
        centre.findViewById(R.id.imgBackCustomerCenter).performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void noticeSwitchStoresNotificationChoice() {
        prefs().edit().putString("config_notification_new", "on").commit();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Merely opening NoticeActivity turns config_notification_new from on to off.
        assertEquals("off", prefs().getString("config_notification_new", ""));
        // The notice URL ends with a lang parameter that varies, so only its prefix is compared.
        String url = shadowOf((WebView) notice.findViewById(R.id.notice_webview)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://app-server.example/app/notice3.php?lang="));

        // Each click flips config_notification_use: on after the first, off after the second.
        notice.findViewById(R.id.notice_switch).performClick();
        assertEquals("on", prefs().getString("config_notification_use", ""));
        notice.findViewById(R.id.notice_switch).performClick();
        assertEquals("off", prefs().getString("config_notification_use", ""));
        notice.findViewById(R.id.notice_close).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void faqAndGuideShowTheirPagesAndClose() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals("https://app-help.example/app/faq3.php",
                shadowOf((WebView) faq.findViewById(R.id.webview3)).getLastLoadedUrl());
        faq.findViewById(R.id.cancel_icon_faq).performClick();
        assertTrue(faq.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("https://app-help.example/app/guide3.php",
                shadowOf((WebView) guide.findViewById(R.id.webview4)).getLastLoadedUrl());
        guide.findViewById(R.id.cancel_icon_guide).performClick();
        assertTrue(guide.isFinishing());
    }
}
