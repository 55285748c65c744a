/*
 * Stand-in for url_launcher's WebViewActivity: shows the URL it was opened with (extra "url") in
 * its WebView, whose client keeps the links followed there inside it.
 */
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.UrlLauncherWebViewClient;

public class WebViewActivity extends Activity {
    public WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        webview.setWebViewClient(new UrlLauncherWebViewClient(this));
        webview.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webview);
    }
}
