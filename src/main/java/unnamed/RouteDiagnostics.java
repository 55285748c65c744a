/*
 * What a started tunnel reports beside its status: the network kind, the profile id in use, the
 * route health reason and the profile's probe ports.
 */
package unnamed;

import java.util.Map;

public final class RouteDiagnostics {
    public final String network;
    public final String profileId;
    public final String routeHealth;
    public final Map probePorts;

    public RouteDiagnostics(String network, String profileId, String routeHealth, Map probePorts) {
        this.network = network;
        this.profileId = profileId;
        this.routeHealth = routeHealth;
        this.probePorts = probePorts;
    }
}
