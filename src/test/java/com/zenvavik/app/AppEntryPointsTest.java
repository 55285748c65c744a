/*
 * Robolectric tests of the app's entry points outside Flutter: the widget refresh tied to
 * VpnState, the quick-settings tile, the widget's toggle activity and the VPN consent activity.
 * Each test drives VpnState through set and then checks what the entry point shows or starts, with
 * ShadowCollapsingTileService keeping the collapse target and ShadowApplication queueing started
 * services and activities. A config file under files/xray decides whether a tap starts
 * XrayVpnService or opens MainActivity, and the prepare result of ShadowVpnService decides whether
 * consent is asked first. VpnState is static, so it is reset to Stopped after every test.
 */
package com.zenvavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.widget.TextView;

import io.evvinia.flutter_xray.XrayVpnService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.VpnState;
import unnamed.VpnStatus;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCollapsingTileService.class)
public class AppEntryPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void consentHeld() {
        // A null prepare result makes consent count as already held, so starts go ahead without
        // asking.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void reset() {
        // Listeners are dropped before the reset so the Stopped update below reaches no tile or
        // widget left over from this test.
        VpnState.listeners.clear();
        VpnState.update(VpnStatus.Stopped, null, null, false);
    }

    private void saveConfig() throws Exception {
        // Writing this file is what turns the later taps from opening MainActivity into starting
        // the service.
        File file = new File(app.getFilesDir(), "xray/android_config.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"version\":1,\"primary\":{\"json\":\"{}\",\"probePorts\":{}},"
                + "\"socksPort\":10808,\"title\":\"t\",\"appMode\":\"all\",\"apps\":[]}").getBytes("UTF-8"));
    }

    private static void set(VpnStatus status) {
        // Goes through update rather than the field, so every registered listener runs as it does
        // in the app.
        VpnState.update(status, null, null, false);
    }

    private String nextStarted() {
        // Pops the next queued service start; null means nothing was started since the last pop.
        Intent intent = shadowApp.getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartRefreshesWidgetsOnEveryStatusChange() {
        // A listener of type 2 whose target is the application must already be registered before
        // any widget exists.
        assertTrue(VpnState.listeners.stream().anyMatch(l -> l.type == 2 && l.target == app));
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(VpnWidgetProvider.class, R.layout.widget_vpn);
        set(VpnStatus.Started);
        // Only that listener ran after set, so new text in the widget proves it rebuilt the views.
        TextView text = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_status);
        assertEquals("Connected", text.getText().toString());
        set(VpnStatus.Stopping);
        text = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_status);
        assertEquals("Disconnecting…", text.getText().toString());
    }

    @Test
    public void widgetUpdateAppliesTheViewsToEveryInstance() {
        set(VpnStatus.Starting);
        // Two instances show that the update reaches every widget id, not just the first.
        int[] ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(VpnWidgetProvider.class, R.layout.widget_vpn, 2);
        for (int id : ids) {
            TextView text = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_status);
            assertEquals("Connecting…", text.getText().toString());
            // The click fires the PendingIntent, which Robolectric records as the next started
            // activity.
            text.performClick();
            assertEquals(WidgetToggleActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tileShowsEachStatusWhileListening() {
        VpnTileService tile = Robolectric.buildService(VpnTileService.class).create().get();
        // Before any set the status is the Stopped left by the reset, so the first render is
        // inactive.
        tile.onStartListening();
        Tile qs = tile.getQsTile();
        assertEquals(Tile.STATE_INACTIVE, qs.getState());
        assertEquals("Disconnected", qs.getSubtitle());
        String[] subtitles = {"Connecting…", "Connected", "Disconnecting…"};
        VpnStatus[] statuses = {VpnStatus.Starting, VpnStatus.Started, VpnStatus.Stopping};
        for (int i = 0; i < statuses.length; i++) {
            set(statuses[i]);
            // Starting and Stopping show as active too, so only Stopped shows the tile inactive.
            assertEquals(Tile.STATE_ACTIVE, qs.getState());
            assertEquals(subtitles[i], qs.getSubtitle());
            assertEquals("Vum VPN", qs.getLabel());
        }
        // After onStopListening the later change to Stopped must not reach the tile, which keeps
        // its last active state.
        tile.onStopListening();
        set(VpnStatus.Stopped);
        assertEquals(Tile.STATE_ACTIVE, qs.getState());
    }

    @Test
    public void tileTapStartsOrAsksOrOpensTheApp() throws Exception {
        VpnTileService tile = Robolectric.buildService(VpnTileService.class).create().get();
        ShadowCollapsingTileService shadow = Shadow.extract(tile);
        // With no config saved, the tap collapses the panel into MainActivity and starts no
        // service.
        tile.onClick();
        assertEquals(MainActivity.class.getName(), shadowOf(shadow.collapsedTo).getSavedIntent().getComponent().getClassName());
        assertNull(nextStarted());

        saveConfig();
        // A non-null prepare result means consent is still needed, so the tap opens
        // VpnPermissionActivity instead.
        ShadowVpnService.setPrepareResult(new Intent());
        tile.onClick();
        assertEquals(VpnPermissionActivity.class.getName(), shadowOf(shadow.collapsedTo).getSavedIntent().getComponent().getClassName());
        assertNull(nextStarted());

        ShadowVpnService.setPrepareResult(null);
        // Config and consent are both present, so this tap starts XrayVpnService.
        tile.onClick();
        assertEquals(XrayVpnService.class.getName(), nextStarted());
    }

    @Test
    public void tileTapStopsAStartedTunnelAndIgnoresChanges() throws Exception {
        saveConfig();
        VpnTileService tile = Robolectric.buildService(VpnTileService.class).create().get();
        // While a start or stop is under way a tap neither starts nor stops anything.
        for (VpnStatus status : new VpnStatus[]{VpnStatus.Starting, VpnStatus.Stopping}) {
            set(status);
            tile.onClick();
            assertNull(nextStarted());
        }
        // A live service is created so the tap on Started has one to shut down.
        ServiceController<XrayVpnService> service = Robolectric.buildService(XrayVpnService.class).create();
        set(VpnStatus.Started);
        tile.onClick();
        // Stopping is published at once; Stopped waits for the release on the background executor.
        assertEquals(VpnStatus.Stopping, VpnState.status);
        // An empty task queued behind the release waits for it, and idling the main looper then
        // runs the reposted StopTask that publishes Stopped.
        XrayVpnService.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VpnStatus.Stopped, VpnState.status);
        // Destroying the service keeps it from carrying over into later tests.
        service.destroy();
    }

    private ActivityController<WidgetToggleActivity> toggle() {
        return Robolectric.buildActivity(WidgetToggleActivity.class).create();
    }

    @Test
    public void widgetToggleFollowsTheTileRulesThenFinishes() throws Exception {
        Activity activity = toggle().get();
        // Without a config the toggle opens MainActivity and finishes at once.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        saveConfig();
        ShadowVpnService.setPrepareResult(new Intent());
        activity = toggle().get();
        assertEquals(VpnPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // When consent is needed the toggle hands off to VpnPermissionActivity and starts no
        // service itself.
        assertNull(nextStarted());

        ShadowVpnService.setPrepareResult(null);
        activity = toggle().get();
        assertEquals(XrayVpnService.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());

        set(VpnStatus.Starting);
        // While Starting the toggle starts nothing and opens nothing, yet still finishes.
        activity = toggle().get();
        assertNull(nextStarted());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityStartsOnlyWithConsent() throws Exception {
        saveConfig();
        // With consent held the activity starts the service without asking and finishes.
        Activity activity = Robolectric.buildActivity(VpnPermissionActivity.class).create().get();
        assertEquals(XrayVpnService.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());

        Intent consent = new Intent("consent");
        ShadowVpnService.setPrepareResult(consent);
        activity = Robolectric.buildActivity(VpnPermissionActivity.class).create().get();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("consent", asked.getAction());
        // A cancelled consent starts nothing, but the activity still finishes.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(VpnPermissionActivity.class).create().get();
        asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK from the consent screen is what starts the service.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(XrayVpnService.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }
}
