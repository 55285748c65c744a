/*
 * One default network as the service saw it: the network and its kind.
 */
package unnamed;

import android.net.Network;

import java.util.Objects;

public final class NetworkState {
    public final Network network;
    public final NetworkKind kind;

    public NetworkState(Network network, NetworkKind kind) {
        this.network = network;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NetworkState && Objects.equals(network, ((NetworkState) other).network)
                && kind == ((NetworkState) other).kind;
    }

    @Override
    public int hashCode() {
        return Objects.hash(network, kind);
    }
}
