/*
 * Stand-in for Flutter's FlutterView: the view an engine draws in; attached to the engine, it
 * makes the accessibility bridge on the engine's accessibility channel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class RenderView extends View {
    public final FlutterEngine engine;
    public final io.flutter.view.d bridge;

    public RenderView(Context context, FlutterEngine engine) {
        super(context);
        this.engine = engine;
        ChannelHandle channel = new ChannelHandle(engine.messenger, "flutter/accessibility");
        channel.target = engine.renderer.jni;
        bridge = new io.flutter.view.d(channel, context.getSystemService(AccessibilityManager.class), new ViewListener(this));
    }
}
