/*
 * For each link the WebView is about to follow, decides whether the WebView loads it or another
 * app opens it. Only http and https pages stay inside; every other scheme becomes an ACTION_VIEW
 * intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client of the help pages (mode 0 FAQ, 1 guide, 2 notices). Web pages stay in the WebView;
 * any other link (tel:, mailto:, market:, app links) is handed to the app that handles it.
 */
public final class LinkOpenClient extends WebViewClient {
    public final Activity host;
    public final int mode;

    public LinkOpenClient(Activity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            this.host.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app could open the link. That tells the WebView the link is
        // handled, so it never tries to load tel: or similar schemes as a page.
        return true;
    }
}
