package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.lang.reflect.Proxy;
import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UrlLauncherWebViewClientTest {
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void linksLoadInTheSameWebView() {
        Intent intent = new Intent().putExtra("url", "https://example.org/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf(activity.c);
        assertEquals("https://example.org/", webView.getLastLoadedUrl());
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.c, request("https://example.org/next")));
        assertEquals("https://example.org/next", webView.getLastLoadedUrl());

        WebViewActivity unstarted = Robolectric.buildActivity(WebViewActivity.class, intent).get();
        assertThrows(UninitializedPropertyAccessException.class,
                () -> new UrlLauncherWebViewClient(unstarted).shouldOverrideUrlLoading(activity.c, request("https://example.org/")));
    }
}
