/*
 * One connect: the saved config and the network it is for; profile() is the config's profile for
 * that network's kind (wifi or mobile when set, else primary).
 */
package unnamed;

import java.util.Objects;

public final class ConnectRequest {
    public final VpnConfig config;
    public final NetworkState network;

    public ConnectRequest(VpnConfig config, NetworkState network) {
        this.config = config;
        this.network = network;
    }

    public XrayProfile profile() {
        NetworkKind kind = network != null ? network.kind : null;
        if (kind == NetworkKind.WIFI && config.wifi != null) return config.wifi;
        if (kind == NetworkKind.MOBILE && config.mobile != null) return config.mobile;
        return config.primary;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConnectRequest && config.equals(((ConnectRequest) other).config)
                && Objects.equals(network, ((ConnectRequest) other).network);
    }

    @Override
    public int hashCode() {
        return Objects.hash(config, network);
    }
}
