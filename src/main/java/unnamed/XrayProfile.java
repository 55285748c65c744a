/*
 * One Xray profile: the config JSON handed to Xray, the profile id reported in status diagnostics
 * (null when none was given) and the named probe ports that go with it.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class XrayProfile {
    public final String configJson;
    public final String name;
    public final Map extras;

    public XrayProfile(String configJson, String name, Map extras) {
        this.configJson = configJson;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof XrayProfile)) return false;
        XrayProfile profile = (XrayProfile) other;
        return Objects.equals(configJson, profile.configJson) && Objects.equals(name, profile.name)
                && Objects.equals(extras, profile.extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configJson, name, extras);
    }
}
