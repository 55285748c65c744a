package com.zenvavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BinaryMessenger;
import unnamed.Reply;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowStatusBarManager.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger messenger = activity.delegate.host.engine.messenger;

    private Reply call(String channel, String method) {
        Reply reply = new Reply();
        messenger.invokeMethod(channel, method, null, reply);
        return reply;
    }

    @Test
    public void addTileRepliesTheSystemsAnswer() {
        ShadowStatusBarManager.answer = StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ALREADY_ADDED;
        Reply reply = call(activity.tileChannel, "addTile");
        assertEquals(new ComponentName(activity, VpnTileService.class), ShadowStatusBarManager.requested);
        assertEquals(StatusBarManager.TILE_ADD_REQUEST_RESULT_TILE_ALREADY_ADDED, reply.value);
    }

    @Test
    public void tvChannelAnswersTheLeanbackFeature() {
        assertEquals(false, call(activity.tvChannel, "isTv").value);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        assertEquals(true, call(activity.tvChannel, "isTv").value);
    }

    @Test
    public void updateChannelAnswersTheInstaller() {
        assertNull(call(activity.updateChannel, "getInstallerPackage").value);
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), "com.android.vending", "com.android.vending");
        assertEquals("com.android.vending", call(activity.updateChannel, "getInstallerPackage").value);
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        for (String channel : new String[]{activity.tileChannel, activity.tvChannel, activity.updateChannel}) {
            assertTrue(channel, call(channel, "unknown").notImplemented);
        }
    }
}
