/*
 * Stand-in for Flutter's FlutterEngine: an in-process messenger, the renderer, the back-gesture
 * channel and the plugin registry. Like Flutter, it registers the app's plugins through the app's
 * generated registrant (io.flutter.plugins.GeneratedPluginRegistrant.registerWith), found by name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngine {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final FlutterRenderer renderer = new FlutterRenderer();
    public final BackGestureChannel backGestureChannel = new BackGestureChannel(messenger);
    public final EngineBinding binding;
    public final List<EngineBindingAware> plugins = new ArrayList<>();
    public ActivityBindingImpl activityBinding;

    public FlutterEngine(Context context) {
        binding = new EngineBinding(context.getApplicationContext(), messenger);
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ReflectiveOperationException e) {
            Log.w("FlutterEngine", "No plugins registered", e);
        }
    }

    public void add(EngineBindingAware plugin) {
        // Keeps duplicates; Flutter skips a plugin whose class is already registered and logs a
        // warning.
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityBindingAware) {
            ((ActivityBindingAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityBindingImpl(activity);
        for (EngineBindingAware plugin : plugins) {
            if (plugin instanceof ActivityBindingAware) {
                ((ActivityBindingAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    /** Detaches every plugin from the activity, then from the engine. */
    public void destroy() {
        for (EngineBindingAware plugin : plugins) {
            // Runs even if no activity was ever attached; Flutter detaches plugins from an
            // activity only while one is attached.
            if (plugin instanceof ActivityBindingAware) {
                ((ActivityBindingAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
