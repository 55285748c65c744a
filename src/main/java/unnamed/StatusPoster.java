/*
 * On the main thread: publishes Started with the diagnostics while generation and request are
 * still current, then schedules the service's watchdog.
 */
package unnamed;

import io.evvinia.flutter_xray.XrayVpnService;

public final class StatusPoster implements Runnable {
    /** How long after a posted status the watchdog rechecks the tunnel. */
    public static final long WATCHDOG_DELAY_MS = 60000L;

    public final long generation;
    public final XrayVpnService service;
    public final RouteDiagnostics diagnostics;
    public final boolean lockdown;
    public final ConnectRequest request;

    public StatusPoster(long generation, XrayVpnService service, RouteDiagnostics diagnostics, boolean lockdown, ConnectRequest request) {
        this.generation = generation;
        this.service = service;
        this.diagnostics = diagnostics;
        this.lockdown = lockdown;
        this.request = request;
    }

    @Override
    public void run() {
        if (generation != service.generation || !Equality.equal(request, service.currentRequest)) {
            return;
        }
        VpnState.update(VpnStatus.Started, null, diagnostics, lockdown);
        service.mainHandler.removeCallbacks(service.watchdog);
        service.mainHandler.postDelayed(service.watchdog, WATCHDOG_DELAY_MS);
    }
}
