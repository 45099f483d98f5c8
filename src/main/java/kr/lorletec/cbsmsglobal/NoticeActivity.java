/*
 * Notice screen: it logs a screen-view analytics event, marks the new-notice flag as read in
 * shared preferences, binds the notification switch and the close button, and loads the notice web
 * page in the device's language. onResume logs another screen-view under a different screen name,
 * and since onResume follows onCreate, one opening records both "NoticeScreen" and "Notice".
 */
package kr.lorletec.cbsmsglobal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;

import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import listeners.CheckedChangeListener;

import java.util.Locale;

import app.listeners.LinkOpenClient;

import com.google.firebase.FirebaseApp;

import util.BundleHelper;

public class NoticeActivity extends BaseActivity {
    /**
     * Final and true, so every log guarded by it is written.
     */
    public final boolean debugLog = true; //디버깅 로그 사용 설정
    public FirebaseAnalytics analytics;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // 앱 초기화
        FirebaseApp.initializeApp(getApplicationContext());

        // 구글 로깅 설정
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME,"NoticeScreen",FirebaseAnalytics.Param.SCREEN_CLASS,"NoticeActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        //파일 만들기
        SharedPreferences statePref = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        // Defaults to "off" when the key was never written, which leaves the switch unchecked.
        String notificationUse = statePref.getString("config_notification_use", "off");

        //새로운 공지사 사용 안함: off로 처리한다.
        SharedPreferences.Editor editor = statePref.edit();   //statePref에 데이터 쓰기를 수행한다.
        // Opening this screen counts as reading the notice, so config_notification_new is set to
        // "off" on every open.
        editor.putString("config_notification_new", "off");  //insert/update와 같다.
        editor.apply();
        Switch newNotification = (Switch)findViewById(R.id.notice_switch);
        //닫기 버튼 처리
        ImageView closeImage = (ImageView)findViewById(R.id.notice_close);
        // The checked state is restored before the listener below is attached, so this call does
        // not reach CheckedChangeListener.
        newNotification.setChecked(notificationUse.equals("on"));
        closeImage.setOnClickListener(new ScreenClickListener(11, this));
        newNotification.setOnCheckedChangeListener(new CheckedChangeListener(this, 6));

        //사용자가 사용하는 스마트폰의 언어를 가져온다.
        String userLanguage = Locale.getDefault().getLanguage();
        if(debugLog) Log.d("lorletec_debug", "현재 사용 중인 언어: " + userLanguage);

        //웹사이트에서 보여주기
        WebView webView = (WebView) findViewById(R.id.notice_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //웹 클라이언트 객체 생성(화면 제어)
        LinkOpenClient linkOpenClient = new LinkOpenClient(this, 2);
        //웹뷰에 화면을 제어할 클라이언트 정보를 설정한다.
        webView.setWebViewClient(linkOpenClient);
        //웹뷰에 공지사항 페이지를 사용자 언어로 불러온다.
        webView.loadUrl("https://app-server.example/app/notice3.php?lang=" + userLanguage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 로그 수집
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME,"Notice",FirebaseAnalytics.Param.SCREEN_CLASS,"NoticeActivity");
        // analytics is assigned in onCreate, which runs before every onResume.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
