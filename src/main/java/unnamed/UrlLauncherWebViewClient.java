/*
 * Keeps every link navigation inside the activity's own WebView instead of passing it on to
 * another handler.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class UrlLauncherWebViewClient extends WebViewClient {
   public final WebViewActivity activity;

   public UrlLauncherWebViewClient(WebViewActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      WebViewActivity webViewActivity = this.activity;
      WebView webView = webViewActivity.webview;
      if(webView != null) {
         webView.loadUrl(request.getUrl().toString());
         // Returning true tells WebView this client handled the request, so the load started here
         // is the only one.
         return true;
      } else {
         // Reached when the activity's webview field is still null.
         Checks.throwUninitialized("webview");
         throw null;
      }
   }
}
