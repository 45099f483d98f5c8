/*
 * Shows the guide help page in a WebView with JavaScript on and pinch zoom enabled, with
 * navigation handled by LinkOpenClient in mode 1 and a close icon wired to ScreenClickListener.
 */
package kr.lorletec.cbsmsglobal;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import app.listeners.ScreenClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.LinkOpenClient;

public class GuideActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        // The instance returned here is not stored.
        FirebaseAnalytics.getInstance(this);

        ImageView cancel_icon = (ImageView) findViewById(R.id.cancel_icon_guide);
        cancel_icon.setOnClickListener(new ScreenClickListener(9, this));

        WebView webView = (WebView) findViewById(R.id.webview4);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Zoom gestures stay active, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new LinkOpenClient(this, 1));
        webView.loadUrl("https://app-help.example/app/guide3.php");

    }

}
