/*
 * Shows the FAQ help page in a WebView with JavaScript enabled, with page navigation handled by
 * LinkOpenClient in mode 0. A close icon is wired to ScreenClickListener, and a screen-view
 * analytics event is logged on every resume.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.LinkOpenClient;

public class FaqActivity extends BaseActivity {

    /**
     * Created in onCreate and used in onResume, which always comes after it.
     */
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        analytics = FirebaseAnalytics.getInstance(this);

        ImageView cancel_icon = (ImageView) findViewById(R.id.cancel_icon_faq);
        cancel_icon.setOnClickListener(new ScreenClickListener(8, this));

        WebView webView = (WebView) findViewById(R.id.webview3);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkOpenClient(this, 0));
        webView.loadUrl("https://app-help.example/app/faq3.php");

    }

    @Override
    public final void onResume() {
        super.onResume();

        Bundle params = BundleHelper.bundleOf("screen_name", "Faq", "screen_class", "FaqActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

    }

}
