/*
 * End-to-end Robolectric tests of the VPN plugin through its "flutter_xray" method channel and its
 * status and uplink event channels. Each test starts the main activity, takes the first plugin
 * registered on its engine and sends calls through the engine's messenger. VpnState is static and
 * shared by the plugin, the VPN service and these tests, so tests that change it set it back to
 * Stopped. Consent is simulated through ShadowVpnService's prepare result, and the saved Android
 * config is written into the app's files directory by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenvavik.app.MainActivity;

import io.evvinia.flutter_xray.XrayVpnService;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class FlutterXrayPluginTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, engine and
     * plugin.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final FlutterXrayPlugin plugin = (FlutterXrayPlugin) activity.delegate.host.engine.plugins.get(0);
    private final BinaryMessenger messenger = activity.delegate.host.engine.messenger;
    private final List<Object> events = new ArrayList<>();

    /**
     * Arguments are alternating keys and values; an odd count reads past the end and throws.
     */
    private Reply call(String method, Object... arguments) throws InterruptedException {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < arguments.length; i += 2) {
            map.put(arguments[i], arguments[i + 1]);
        }
        Reply reply = new Reply();
        messenger.invokeMethod("flutter_xray", method, map, reply);
        // Returns the reply from await so callers can read its value or error fields directly.
        return reply.await();
    }

    @Test
    public void prepareAsksNotificationsOnceThenVpnConsent() throws Exception {
        Reply reply = new Reply();
        messenger.invokeMethod("flutter_xray", "prepare", null, reply);
        ShadowActivity shadow = shadowOf(activity);
        // The first prepare asks for a permission under request code 7103.
        assertEquals(7103, shadow.getLastRequestedPermission().requestCode);
        // Answering with empty arrays is enough for the plugin to continue on to the VPN consent
        // screen.
        activity.onRequestPermissionsResult(7103, new String[0], new int[0]);
        Intent consent = shadow.getNextStartedActivityForResult().intent;
        // The call stays unanswered until the consent activity returns a result.
        assertFalse(reply.replied);
        shadow.receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(true, reply.value);
        // A null prepare result means consent is already held, so the next prepare answers true at
        // once.
        ShadowVpnService.setPrepareResult(null);
        assertEquals(true, call("prepare").value);
        // Request code 1 is not the plugin's, so both result callbacks report it as not handled.
        assertFalse(plugin.onActivityResult(1, Activity.RESULT_OK, null));
        assertFalse(plugin.onRequestPermissionsResult(1, new String[0], new int[0]));
    }

    @Test
    public void xrayCallsAnswerWithLibXraysReply() throws Exception {
        // Port 0 lets the system pick a free loopback port; the handler answers 204 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> exchange.sendResponseHeaders(204, -1));
        server.start();
        String config = "{\"inbounds\":[],\"outbounds\":[{\"tag\":\"a\"},{\"tag\":\"b\"}]}";
        Map delays = (Map) call("ping", "xrayJson", config, "tags", Arrays.asList("a", "b"), "timeoutMs", 2000,
                "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").value;
        server.stop(0);
        // Each outbound tag gets a delay of zero or more milliseconds, probed against the local
        // server.
        assertTrue((int) delays.get("a") >= 0 && (int) delays.get("b") >= 0);
        assertNotNull(call("version").value);
        assertTrue(call("test", "xrayJson", config).errorCode == null);
        // A config without outbounds fails the test call with TEST_FAILED and a message.
        Reply bad = call("test", "xrayJson", "{}");
        assertEquals("TEST_FAILED", bad.errorCode);
        assertNotNull(bad.errorMessage);
    }

    @Test
    public void statusLastErrorAndStats() throws Exception {
        VpnState.update(VpnStatus.Stopped, "boom", null, false);
        // Status is reported as the lowercase name of the VpnState value.
        assertEquals("stopped", call("status").value);
        assertEquals("boom", call("lastError").value);
        // Traffic totals read as zero for both directions while stopped.
        assertEquals(Map.of("txBytes", 0L, "rxBytes", 0L), call("stats").value);
    }

    @Test
    public void appsListsLauncherAppsByLabel() throws Exception {
        for (String label : new String[]{"Zeta", "Alpha"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org." + label;
            shadowOf(activity.getPackageManager()).installPackage(info);
            // The label is set on the ApplicationInfo held by the installed package, which the
            // resolve info below shares.
            info.applicationInfo.nonLocalizedLabel = label;
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        }
        List<Map> apps = (List<Map>) call("apps").value;
        // Apps come back sorted by label, so Alpha precedes Zeta regardless of install order.
        assertEquals(Arrays.asList("org.Alpha", "org.Zeta"), Arrays.asList(apps.get(0).get("package"), apps.get(1).get("package")));
        assertEquals(false, apps.get(0).get("system"));
        // The icon is sent as a non-empty byte array.
        assertTrue(((byte[]) apps.get(0).get("icon")).length > 0);
    }

    @Test
    public void applyAndroidConfigStartsFromTheSavedConfigAndStopStops() throws Exception {
        // Without VPN consent, starting is refused before the saved config is read.
        assertEquals("NOT_PREPARED", call("applyAndroidConfig", "start", true).errorCode);
        ShadowVpnService.setPrepareResult(null);
        assertEquals("MISSING_CONFIG", call("applyAndroidConfig", "start", true).errorCode);
        File file = new File(activity.getFilesDir(), "xray/android_config.json");
        file.getParentFile().mkdirs();
        // Minimal saved config: one primary profile with an empty JSON body, no per-app list, a
        // SOCKS port and all-apps mode.
        Files.write(file.toPath(), ("{\"version\":1,\"primary\":{\"json\":\"{}\",\"profileId\":\"p\",\"probePorts\":{}},"
                + "\"apps\":[],\"socksPort\":10808,\"title\":\"t\",\"appMode\":\"all\"}").getBytes("UTF-8"));
        assertTrue(call("applyAndroidConfig", "start", true).errorCode == null);
        // A successful start launches the VPN service through a startService intent.
        assertEquals(XrayVpnService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // A created service instance lets the stop call reach a running service.
        Robolectric.buildService(XrayVpnService.class).create();
        call("stop");
        assertEquals(VpnStatus.Stopping, VpnState.status);
        // Waiting on an empty task lets the work queued on the service executor finish before the
        // test moves on.
        XrayVpnService.executor.submit(() -> {}).get();
        // Puts the shared static state back so later tests start from Stopped.
        VpnState.update(VpnStatus.Stopped, null, null, false);
    }

    @Test
    public void statusEventsOnListenAndOnEachChange() {
        VpnState.update(VpnStatus.Starting, null, null, false);
        // Listening first sends the current status, here starting.
        messenger.listen("flutter_xray/status", events::add);
        VpnState.update(VpnStatus.Stopped, null, null, false);
        // Status events are posted to the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        messenger.cancel("flutter_xray/status");
        VpnState.update(VpnStatus.Stopped, null, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only two events arrive: the one sent on listen and one for the change; the update after
        // cancel sends nothing.
        assertEquals(2, events.size());
        assertEquals("starting", ((Map) events.get(0)).get("status"));
        assertEquals("stopped", ((Map) events.get(1)).get("status"));
    }

    @Test
    public void uplinkEventsFollowTheNetworkUntilCancelled() {
        messenger.listen("flutter_xray/uplink", events::add);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        shadowOf(manager).getNetworkCallbacks().iterator().next().onLost(manager.getActiveNetwork());
        // Listening sends the current uplink type, mobile, and losing the network sends null.
        assertEquals(Arrays.asList("mobile", null), events);
        messenger.cancel("flutter_xray/uplink");
        // Cancelling removes the network callback registered by listen.
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void unknownMethodsAndDetachedPlugin() throws Exception {
        assertTrue(call("unknown").notImplemented);
        controller.destroy();
        Reply reply = new Reply();
        // After the activity is destroyed the plugin has no context, so a direct call fails with
        // NO_CONTEXT.
        plugin.onMethodCall(new MethodCall("status", null), reply);
        assertEquals("NO_CONTEXT", reply.errorCode);
    }
}
