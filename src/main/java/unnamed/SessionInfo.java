/*
 * A health check waiting for its probe: the request it checks, the profile to fall back to, whether
 * the fallback is already in use, and whether the request's own profile is to be tried again.
 */
package unnamed;

public final class SessionInfo {
    public final ConnectRequest selection;
    public final XrayProfile fallback;
    public final boolean usedFallback;
    public final boolean restorePrimary;

    public SessionInfo(ConnectRequest selection, XrayProfile fallback, boolean usedFallback, boolean restorePrimary) {
        this.selection = selection;
        this.fallback = fallback;
        this.usedFallback = usedFallback;
        this.restorePrimary = restorePrimary;
    }
}
