/*
 * Watches the device's default network on the given handler and tells the listener each new one
 * (null when it is lost); a VPN network, such as this app's own tunnel, is ignored.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;

/**
 * Follows the device's default network and turns each change into a NetworkState for the listener;
 * register must run before callbacks arrive, and unregister removes them. currentNetwork reads the
 * state at once, which IndexedHandler sends as the first value after registering.
 */
public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    public final Handler handler;
    public final NetworkChangeListener listener;

    public NetworkMonitor(ConnectivityManager connectivityManager, Handler handler, NetworkChangeListener listener) {
        this.connectivityManager = connectivityManager;
        this.handler = handler;
        this.listener = listener;
    }

    public static NetworkState stateOf(Network network, NetworkCapabilities capabilities) {
        // A VPN transport yields null, so the app's own tunnel is never taken as the underlying
        // network.
        if (network == null || capabilities == null || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return null;
        }
        // Wi-Fi wins when both Wi-Fi and cellular transports are set; any other transport is
        // OTHER.
        NetworkKind kind = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? NetworkKind.WIFI
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetworkKind.MOBILE : NetworkKind.OTHER;
        return new NetworkState(network, kind);
    }

    public NetworkState currentNetwork() {
        Network network = connectivityManager.getActiveNetwork();
        // Capabilities are only asked for a non-null network; with no active network the state is
        // null.
        return stateOf(network, network == null ? null : connectivityManager.getNetworkCapabilities(network));
    }

    public void register() {
        // From API 26 callbacks run on the given handler, such as IndexedHandler's main-looper
        // one; below that the handler is not used.
        if (Build.VERSION.SDK_INT >= 26) {
            connectivityManager.registerDefaultNetworkCallback(this, handler);
        } else {
            connectivityManager.registerDefaultNetworkCallback(this);
        }
    }

    public void unregister() {
        // Unregistering a callback that is not registered throws, so a second cancel does nothing
        // instead of failing.
        try {
            connectivityManager.unregisterNetworkCallback(this);
        } catch (RuntimeException e) {}
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        NetworkState state = stateOf(network, capabilities);
        // Null states from VPN capability changes are dropped, so only onLost reports no network.
        if (state != null) {
            listener.onNetworkChanged(state);
        }
    }

    @Override
    public void onLost(Network network) {
        // A lost default network reports null to the listener.
        listener.onNetworkChanged(null);
    }
}
