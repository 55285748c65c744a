/*
 * Exposes native features to the Flutter side of the app over three method channels and answers
 * the tile channel's calls. onCreate registers a ChannelHandler on each channel, built with this
 * activity and an index of 0, 1 or 2. Registration happens only once the activity's engine and its
 * messenger exist. handleMethodCall serves only "addTile" and passes its MethodResult on, so the
 * reply may come later from the system callback.
 */
package com.zenvavik.app;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.pm.InstallSourceInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import unnamed.BinaryMessenger;
import unnamed.ChannelHandler;
import unnamed.FlutterActivity;
import unnamed.FlutterEngine;
import unnamed.FlutterEngineHost;
import unnamed.MethodCall;
import unnamed.MethodChannel;
import unnamed.MethodResult;
import unnamed.TileRequestCallback;
import unnamed.UiThreadConsumer;

public final class MainActivity extends FlutterActivity {
    /**
     * Channel names; the Dart side must use these exact strings, or its calls reach no handler.
     */
    public final String tileChannel = "com.zenvavik.app/tile";
    public final String tvChannel = "com.zenvavik.app/tv";
    public final String updateChannel = "com.zenvavik.app/update";

    /**
     * Answers "addTile" by asking the system to offer VpnTileService to the user; any other method
     * gets notImplemented.
     */
    public static final void handleMethodCall(MainActivity activity, MethodCall call, MethodResult result) {
        if (call.method.equals("addTile")) {
            if (Build.VERSION.SDK_INT >= 33) {
                StatusBarManager manager = activity.getSystemService(StatusBarManager.class);
                ComponentName component = new ComponentName(activity, VpnTileService.class);
                String label = "Vum VPN";
                Icon icon = Icon.createWithResource(activity, R.drawable.ic_vpn_tile);
                TileRequestCallback callback = new TileRequestCallback(0);
                // The UiThreadConsumer holds the activity and the pending result, so the system's
                // answer is what finally replies to Flutter; returning here without replying is
                // intended.
                manager.requestAddTileService(component, label, icon, callback, new UiThreadConsumer(activity, result));
                return;
            }
            // Adding a tile programmatically needs API 33
            result.replyCode(2);
            return;
        }
        result.notImplemented();
    }

    /**
     * Returns the package name of the app that installed this one, or null when the lookup throws
     * for any reason.
     */
    public final String getInstallerPackage() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo info = this.getPackageManager().getInstallSourceInfo(this.getPackageName());
                // API 30 and above use InstallSourceInfo; older releases use the older
                // PackageManager call below.
                return info.getInstallingPackageName();
            } else {
                return this.getPackageManager().getInstallerPackageName(this.getPackageName());
            }
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine engine;
        FlutterEngineHost host = delegate.host;
        // With no host, engine or messenger, no channel is registered, and Flutter's calls on them
        // go unanswered.
        if (host != null && (engine = host.engine) != null) {
            BinaryMessenger messenger = engine.messenger;
            if (messenger != null) {
                MethodChannel tileChannel = new MethodChannel(messenger, this.tileChannel);
                ChannelHandler tileHandler = new ChannelHandler(this, 0);
                tileChannel.setMethodCallHandler(tileHandler);
                MethodChannel tvChannel = new MethodChannel(messenger, this.tvChannel);
                ChannelHandler tvHandler = new ChannelHandler(this, 1);
                tvChannel.setMethodCallHandler(tvHandler);
                MethodChannel updateChannel = new MethodChannel(messenger, this.updateChannel);
                ChannelHandler updateHandler = new ChannelHandler(this, 2);
                updateChannel.setMethodCallHandler(updateHandler);
            }
        }
    }
}
