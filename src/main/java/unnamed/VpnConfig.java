/*
 * A saved VPN config: the primary profile, optional wifi and mobile profiles, the shared settings,
 * and the optional health check (port of the local HTTP proxy and the URL probed through it).
 * quietNormalStatus hides the "normal" status reason; it is set when no health check is configured.
 */
package unnamed;

import java.util.Objects;

public final class VpnConfig {
    public final XrayProfile primary;
    public final XrayProfile wifi;
    public final XrayProfile mobile;
    public final VpnSettings settings;
    public final int healthPort;
    public final String healthUrl;
    public final boolean quietNormalStatus;

    public VpnConfig(XrayProfile primary, XrayProfile wifi, XrayProfile mobile, VpnSettings settings, int healthPort,
                     String healthUrl, boolean quietNormalStatus) {
        this.primary = primary;
        this.wifi = wifi;
        this.mobile = mobile;
        this.settings = settings;
        this.healthPort = healthPort;
        this.healthUrl = healthUrl;
        this.quietNormalStatus = quietNormalStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VpnConfig)) return false;
        VpnConfig config = (VpnConfig) other;
        return healthPort == config.healthPort && quietNormalStatus == config.quietNormalStatus
                && Objects.equals(primary, config.primary) && Objects.equals(wifi, config.wifi)
                && Objects.equals(mobile, config.mobile) && Objects.equals(settings, config.settings)
                && Objects.equals(healthUrl, config.healthUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primary, wifi, mobile, settings, healthPort, healthUrl, quietNormalStatus);
    }
}
