/*
 * Robolectric tests of XrayVpnService's connect path, with ShadowVpnBuilder recording the
 * interface and a local HttpServer answering the health probe. Most tests write a config file,
 * start the service through VpnController, call settle to drain the probe executor, the shared
 * executor and the main looper, and then check VpnState and the builder records. The server
 * answers 500 to its first failFirst requests and 204 after that, so a test can fail a chosen
 * number of probes. The last test calls startTunnel directly to see which parts restart when one
 * setting changes.
 */
package io.evvinia.flutter_xray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import hev.htproxy.TProxyService;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ConnectRequest;
import unnamed.ImmutableEmptyMap;
import unnamed.RouteDiagnostics;
import unnamed.VpnConfig;
import unnamed.VpnController;
import unnamed.VpnSettings;
import unnamed.VpnState;
import unnamed.VpnStatus;
import unnamed.XrayProfile;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class XrayVpnServiceTest {
    /**
     * The two profiles differ only by an outbound tag, so they compare unequal and the chosen one
     * can be told apart.
     */
    static final String PRIMARY = "{\"inbounds\":[],\"outbounds\":[]}";
    static final String MOBILE = "{\"inbounds\":[],\"outbounds\":[{\"tag\":\"m\"}]}";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts requests over the whole test, incremented on the server's handler thread.
     */
    final AtomicInteger hits = new AtomicInteger();
    /**
     * Volatile because the handler thread reads it while the test thread changes it mid-test.
     */
    volatile int failFirst;
    HttpServer server;
    ServiceController<XrayVpnService> controller;
    XrayVpnService service;

    @Before
    public void setUp() {
        ShadowVpnService.setPrepareResult(null);
        ShadowVpnBuilder.added.clear();
        ShadowVpnBuilder.established = 0;
        VpnState.update(VpnStatus.Stopped, null, null, false);
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed and settled so its release work ends before the next test's
        // setUp resets state.
        if (controller != null) {
            controller.destroy();
            settle();
        }
        if (server != null) server.stop(0);
    }

    static String profile(String json, String id) {
        // JSONObject.quote escapes the profile JSON, which is stored as a string value.
        return "{\"json\":" + JSONObject.quote(json) + ",\"profileId\":\"" + id + "\",\"probePorts\":{}}";
    }

    void save(String primary, String mobile, String mode, int healthPort) throws Exception {
        File file = new File(app.getFilesDir(), "xray/android_config.json");
        file.getParentFile().mkdirs();
        // Tests pass healthPort 0 when no server runs, and their status reason is then expected to
        // be null.
        Files.writeString(file.toPath(), "{\"version\":1,\"primary\":" + profile(primary, "main")
                + (mobile == null ? "" : ",\"mobile\":" + profile(mobile, "cell")) + ",\"socksPort\":10808,\"title\":\"T\","
                + "\"appMode\":\"" + mode + "\",\"apps\":[\"org.a\",\"org.b\"],\"healthPort\":" + healthPort
                + ",\"healthUrl\":\"http://probe.test/generate_204\"}");
    }

    int serve() throws Exception {
        // Port 0 lets the system choose a free port, which serve returns for the config.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // With failFirst at 2, hits 1 and 2 get 500 and hit 3 onward gets 204.
            exchange.sendResponseHeaders(hits.incrementAndGet() <= failFirst ? 500 : 204, -1);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    void start() throws Exception {
        assertTrue(VpnController.startVpn(app));
        // The intent that startVpn queued is handed to the service, so onStartCommand sees exactly
        // what was sent.
        controller = Robolectric.buildService(XrayVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        service = controller.get();
        settle();
    }

    void settle() throws Exception {
        // Work on one queue can post more work to another, so repeated passes let such chains run
        // out.
        for (int i = 0; i < 5; i++) {
            // Submitting to a shut-down executor throws, so the probe executor is skipped once
            // shutdown has closed it.
            if (!service.probeExecutor.isShutdown()) service.probeExecutor.submit(() -> {}).get();
            XrayVpnService.executor.submit(() -> {}).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void assertStarted(String network, String profileId, String reason) {
        assertEquals(VpnStatus.Started, VpnState.status);
        RouteDiagnostics diagnostics = VpnState.diagnostics;
        assertEquals(network, diagnostics.network);
        assertEquals(profileId, diagnostics.profileId);
        assertEquals(reason, diagnostics.routeHealth);
    }

    String yaml() throws Exception {
        return Files.readString(new File(app.getCacheDir(), "tproxy.yml").toPath());
    }

    @Test
    public void startPicksTheNetworkProfileWithPerAppRules() throws Exception {
        save(PRIMARY, MOBILE, "only", 0);
        start();
        // Under the default Robolectric network the mobile profile "cell" is picked, and with no
        // health port the reason is null.
        assertStarted("mobile", "cell", null);
        // Mode "only" adds the listed apps as allowed applications after the address, DNS servers
        // and default route.
        assertEquals(Arrays.asList("address 172.19.0.1/30", "dns 1.1.1.1", "dns 8.8.8.8", "route 0.0.0.0/0",
                "allow org.a", "allow org.b"), ShadowVpnBuilder.added);
        assertTrue(yaml().contains("  port: 10808\n"));
        assertTrue(TProxyService.TProxyIsRunning());
    }

    @Test
    public void failedHealthCheckFallsBackThenTurnsUnverified() throws Exception {
        // Two failing answers make the mobile profile's check fail and the primary's pass, which
        // is reported as fallback.
        failFirst = 2;
        save(PRIMARY, MOBILE, "all", serve());
        start();
        assertStarted("mobile", "main", "fallback");
        failFirst = Integer.MAX_VALUE;
        // Sixty-one seconds passes the 60-second watchdog delay, and with every probe now failing
        // the status turns unverified on the mobile profile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertStarted("mobile", "cell", "unverified");
    }

    @Test
    public void watchdogRequeuesARetryConnect() throws Exception {
        save(PRIMARY, MOBILE, "all", 0);
        start();
        long generation = service.generation;
        RouteDiagnostics diagnostics = VpnState.diagnostics;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        // The watchdog's retry bumps the generation by exactly one and publishes new diagnostics.
        assertEquals(generation + 1, service.generation);
        assertNotSame(diagnostics, VpnState.diagnostics);
        assertStarted("mobile", "cell", null);
    }

    @Test
    public void stopsByIntentAndByTheNotificationButton() throws Exception {
        save(PRIMARY, null, "all", 0);
        start();
        // The STOP action sent through onStartCommand shuts the service down.
        controller.withIntent(new Intent("io.evvinia.flutter_xray.STOP")).startCommand(0, 2);
        settle();
        assertEquals(VpnStatus.Stopped, VpnState.status);
        assertFalse(TProxyService.TProxyIsRunning());
        assertNull(service.tunDescriptor);
        // A plain start intent after the stop connects again in the same service instance.
        controller.withIntent(new Intent(app, XrayVpnService.class)).startCommand(0, 3);
        settle();
        assertEquals(VpnStatus.Started, VpnState.status);
        // Sending the notification's first action goes through the stop broadcast, which ends with
        // stopSelf.
        shadowOf(service).getLastForegroundNotification().actions[0].actionIntent.send();
        settle();
        assertEquals(VpnStatus.Stopped, VpnState.status);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void networkChangeSwitchesProfileOnTheSameTun() throws Exception {
        save(PRIMARY, MOBILE, "all", 0);
        start();
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // A wifi transport makes the service switch to the wifi choice; no wifi profile is saved,
        // so the primary "main" is used.
        service.networkMonitor.onCapabilitiesChanged(ShadowNetwork.newInstance(7), wifi);
        settle();
        assertStarted("wifi", "main", null);
        // A count still at one shows that the switch kept the existing tunnel interface.
        assertEquals(1, ShadowVpnBuilder.established);
    }

    @Test
    public void configXrayRejectsStopsWithItsError() throws Exception {
        // Xray rejects a config with no outbounds, and its message has to end up as lastError.
        save("{\"inbounds\":[]}", null, "all", 0);
        start();
        assertEquals(VpnStatus.Stopped, VpnState.status);
        assertEquals("Не удалось разобрать конфиг Xray", VpnState.lastError);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    static ConnectRequest request(int socksPort, String dns, String mode) {
        VpnSettings settings = new VpnSettings("/assets", dns, socksPort, "T", mode, new LinkedHashSet<>(Arrays.asList("org.a", "org.b")));
        // Only the settings matter to startTunnel here, so the config's profiles are null.
        return new ConnectRequest(new VpnConfig(null, null, null, settings, 0, null, true), null);
    }

    @Test
    public void startTunnelRestartsOnlyWhatChanged() throws Exception {
        controller = Robolectric.buildService(XrayVpnService.class).create();
        service = controller.get();
        XrayProfile profile = new XrayProfile(PRIMARY, "main", ImmutableEmptyMap.INSTANCE);
        // The first start changes everything, returns true and writes the tun2socks YAML from the
        // settings.
        assertTrue(service.startTunnel(request(10808, "dns1", "bypass"), profile));
        assertEquals("tunnel:\n  mtu: 8500\n  ipv4: 172.19.0.1\nsocks5:\n  port: 10808\n  address: 127.0.0.1\n"
                + "  udp: 'udp'\nmisc:\n  task-stack-size: 20480\n  log-level: warn\n", yaml());
        // In bypass mode the app's own package is excluded along with the listed ones.
        assertTrue(ShadowVpnBuilder.added.containsAll(Arrays.asList("bypass com.zenvavik.app", "bypass org.a", "bypass org.b")));
        // An identical request returns false because nothing needed restarting.
        assertFalse(service.startTunnel(request(10808, "dns1", "bypass"), profile));
        VpnSettings xraySettings = service.runningSettings;
        // A new SOCKS port rewrites the YAML, yet runningSettings stays the same object.
        assertTrue(service.startTunnel(request(10809, "dns1", "bypass"), profile));
        assertSame(xraySettings, service.runningSettings);
        assertTrue(yaml().contains("  port: 10809\n"));
        // A new DNS server replaces runningSettings but still builds no new interface.
        assertTrue(service.startTunnel(request(10809, "dns2", "bypass"), profile));
        assertNotSame(xraySettings, service.runningSettings);
        assertEquals(1, ShadowVpnBuilder.established);
        // A new per-app mode is the change that builds the interface again, taking the count to 2.
        assertTrue(service.startTunnel(request(10809, "dns2", "only"), profile));
        assertEquals(2, ShadowVpnBuilder.established);
    }
}
