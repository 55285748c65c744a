/*
 * Stand-in for Flutter's FlutterView: the view an engine draws in; attached to the engine, it
 * makes the accessibility bridge on the engine's accessibility channel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import io.flutter.view.AccessibilityBridge;

public final class RenderView extends View {
    public final FlutterEngine engine;
    public final AccessibilityBridge bridge;

    public RenderView(Context context, FlutterEngine engine) {
        super(context);
        this.engine = engine;
        ChannelHandle channel = new ChannelHandle(engine.messenger, "flutter/accessibility");
        channel.target = engine.renderer.jni;
        bridge = new AccessibilityBridge(channel, context.getSystemService(AccessibilityManager.class), new ViewListener(this));
    }
}
