/*
 * Robolectric tests for Android-facing helpers: the render view's reaction to accessibility state
 * changes, the web view client that reopens links in its own web view, the compat insets wrapper's
 * caching and consuming, and the permission helper's SDK-dependent request filtering. Each test
 * builds its own activity or object. The permission test rewrites the static SDK level, which
 * restoreSdk puts back after every test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebResourceRequest;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugins.urllauncher.WebViewActivity;
import io.flutter.view.AccessibilityFeature;
import java.lang.reflect.Proxy;
import java.util.List;
import kotlin.UninitializedPropertyAccessException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {
    /**
     * Captured once at class load, before any test changes it, so restoreSdk has the real value to
     * write back.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private static final String NOTIFY = permission.POST_NOTIFICATIONS;

    /**
     * Build.VERSION.SDK_INT is a static field, so a value set by one test would otherwise carry
     * into the tests that run after it.
     */
    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void accessibilitySwitchesSemanticsAndDrawing() {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        // The render view is expected to be the first child of the activity's content frame.
        RenderView view = (RenderView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The JNI object behind the engine's renderer records the semantics, feature and
        // software-rendering flags the view sends, so assertions read them directly.
        FlutterJNI jni = view.engine.renderer.jni;
        ShadowAccessibilityManager manager = shadowOf(view.bridge.accessibilityManager);
        // With accessibility off and no other reason to draw, the view starts out skipping its own
        // drawing.
        assertTrue(view.willNotDraw());
        manager.setEnabled(true);
        assertTrue(jni.semanticsEnabled && !view.willNotDraw());

        view.bridge.setAccessibilityFeature(AccessibilityFeature.ACCESSIBLE_NAVIGATION, true);
        view.bridge.accessibleNavigation = true;
        manager.setTouchExplorationEnabled(true);
        manager.setEnabled(false);
        // Switching accessibility off clears semantics and accessible navigation, but the view
        // keeps drawing because touch exploration is still on.
        assertFalse(jni.semanticsEnabled || view.bridge.accessibleNavigation || view.willNotDraw());
        // Accessibility features reset to 0 even though ACCESSIBLE_NAVIGATION was set just before.
        assertEquals(0, jni.accessibilityFeatures);

        manager.setTouchExplorationEnabled(false);
        // Software rendering on its own keeps the view drawing once touch exploration is off and
        // accessibility is off again.
        jni.softwareRenderingEnabled = true;
        manager.setEnabled(false);
        assertFalse(view.willNotDraw());
        // After the bridge is marked released, enabling accessibility no longer turns semantics
        // back on.
        view.bridge.released = true;
        manager.setEnabled(true);
        assertFalse(jni.semanticsEnabled);
    }

    @Test
    public void linksLoadInTheSameWebView() {
        // The proxy answers every interface method with the same Uri, so the request's getUrl
        // yields the next page.
        WebResourceRequest next = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://example.org/next"));
        Intent intent = new Intent().putExtra("url", "https://example.org/");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf(activity.webview);
        assertEquals("https://example.org/", webView.getLastLoadedUrl());
        // Returning true means the client handled the link itself, and the assertion that follows
        // shows it did so by loading the link into the same web view.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webview, next));
        assertEquals("https://example.org/next", webView.getLastLoadedUrl());
        // Only built, not set up, so the activity's web view is never assigned and the client
        // fails with Kotlin's uninitialized-property exception when it reaches it.
        WebViewActivity unstarted = Robolectric.buildActivity(WebViewActivity.class, intent).get();
        assertThrows(UninitializedPropertyAccessException.class,
                () -> new UrlLauncherWebViewClient(unstarted).shouldOverrideUrlLoading(activity.webview, next));
    }

    @Test
    public void consumesInsetsAndCachesStableInsets() {
        WindowInsets platform = new WindowInsets.Builder().setStableInsets(android.graphics.Insets.of(1, 2, 3, 4))
                .setSystemWindowInsets(android.graphics.Insets.of(5, 6, 7, 8)).build();
        // No view is passed, only the platform insets with stable (1,2,3,4) and system window
        // (5,6,7,8) values.
        WindowInsetsCompatImpl insets = WindowInsetsCompat.toWindowInsetsCompat(null, platform).impl;
        Insets stable = insets.getStableInsets();
        assertEquals(List.of(1, 2, 3, 4), List.of(stable.left, stable.top, stable.right, stable.bottom));
        // A second read returns the same object, which shows the stable insets are computed once
        // and cached.
        assertSame(stable, insets.getStableInsets());
        assertFalse(insets.isConsumed());
        // On API 30 and later the platform keeps stable insets when asked to consume them.
        WindowInsetsCompatImpl stableConsumed = insets.consumeStableInsets().impl;
        assertSame(platform.consumeStableInsets(), stableConsumed.platformInsets);
        WindowInsetsCompatImpl consumed = stableConsumed.consumeSystemWindowInsets().impl;
        // Consuming the system window insets as well marks the wrapper consumed and zeroes the
        // platform bottom inset, which was 8.
        assertTrue(consumed.isConsumed() && consumed.platformInsets.getSystemWindowInsetBottom() == 0);
        Insets replaced = Insets.of(9, 9, 9, 9);
        // The setter replaces the cached value, so the next read returns the given object and is
        // not recomputed from the platform insets.
        insets.setStableInsets(replaced);
        assertSame(replaced, insets.getStableInsets());
    }

    @Test
    public void requestsPermissionsAsGivenUnlessOnlyNotificationsBelow33() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // An empty permission name among the requested ones makes the request throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> PermissionHelper.requestPermissionsSafely(activity, new String[] {permission.CAMERA, ""}, 1));
        // At the runner's default SDK level a lone notification request passes through unchanged.
        PermissionHelper.requestPermissionsSafely(activity, new String[] {NOTIFY}, 2);
        assertArrayEquals(new String[] {NOTIFY}, shadow.getLastRequestedPermission().requestedPermissions);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // Below 33 a mixed list is still requested exactly as given, notification permission
        // included.
        PermissionHelper.requestPermissionsSafely(activity, new String[] {permission.CAMERA, NOTIFY, permission.RECORD_AUDIO}, 3);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {permission.CAMERA, NOTIFY, permission.RECORD_AUDIO}, request.requestedPermissions);
        PermissionHelper.requestPermissionsSafely(activity, new String[] {NOTIFY}, 4);
        // The last recorded request is still the one with code 3, so at SDK 32 a list holding only
        // the notification permission is never sent.
        assertSame(request, shadow.getLastRequestedPermission());
    }
}
