/*
 * The app's plugin registrant, as Flutter's tool generates it: the engine calls registerWith to
 * add the app's plugins.
 */
package io.flutter.plugins;

import unnamed.FlutterEngine;
import unnamed.FlutterXrayPlugin;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine engine) {
        engine.add(new FlutterXrayPlugin());
    }
}
