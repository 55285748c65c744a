/*
 * The plugin's event stream handlers, one per index: 24 the uplink channel, which watches the
 * device's default network while a Dart listener is on it and emits its kind, lowercased ("wifi",
 * "mobile", "other"), or null when there is none.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class IndexedHandler implements EventStreamHandler {
    public final EngineBinding binding;
    public final int type;
    public final FlutterXrayPlugin plugin;

    public IndexedHandler(EngineBinding binding, int type, FlutterXrayPlugin plugin) {
        this.binding = binding;
        this.type = type;
        this.plugin = plugin;
    }

    @Override
    public final void onListen(EventEmitter sink) {
        ConnectivityManager manager = binding.applicationContext.getSystemService(ConnectivityManager.class);
        NetworkChangeListener listener = new NetworkChangeListener(24, sink);
        NetworkMonitor monitor = new NetworkMonitor(manager, new Handler(Looper.getMainLooper()), listener);
        monitor.register();
        plugin.subscription = monitor::unregister;
        listener.onNetworkChanged(monitor.currentNetwork());
    }

    @Override
    public final void onCancel() {
        Cancellable subscription = plugin.subscription;
        if (subscription != null) {
            subscription.cancel();
        }
        plugin.subscription = null;
    }
}
