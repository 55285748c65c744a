/*
 * Stand-in for url_launcher's WebViewActivity: shows the URL it was opened with (extra "url") in
 * its WebView c, whose client keeps the links followed there inside it.
 */
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.UrlLauncherWebViewClient;

public class WebViewActivity extends Activity {
    public WebView c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new WebView(this);
        c.setWebViewClient(new UrlLauncherWebViewClient(this));
        c.loadUrl(getIntent().getStringExtra("url"));
        setContentView(c);
    }
}
