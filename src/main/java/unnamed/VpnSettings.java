/*
 * Settings shared by every profile of a config: Xray's asset folder and DNS server, the local
 * SOCKS port that tun2socks forwards to, the VPN session name, and the per-app mode with its
 * package list.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class VpnSettings {
    public final String assetPath;
    public final String dnsServer;
    public final int socksPort;
    public final String sessionName;
    public final String perAppMode;
    public final Set packages;

    public VpnSettings(String assetPath, String dnsServer, int socksPort, String sessionName, String perAppMode, Set packages) {
        this.assetPath = assetPath;
        this.dnsServer = dnsServer;
        this.socksPort = socksPort;
        this.sessionName = sessionName;
        this.perAppMode = perAppMode;
        this.packages = packages;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VpnSettings)) return false;
        VpnSettings settings = (VpnSettings) other;
        return socksPort == settings.socksPort && Objects.equals(assetPath, settings.assetPath)
                && Objects.equals(dnsServer, settings.dnsServer) && Objects.equals(sessionName, settings.sessionName)
                && Objects.equals(perAppMode, settings.perAppMode) && Objects.equals(packages, settings.packages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(assetPath, dnsServer, socksPort, sessionName, perAppMode, packages);
    }
}
