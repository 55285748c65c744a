/*
 * Runs XrayVpnService.shutdown(reason) again on the main thread.
 */
package unnamed;

import io.evvinia.flutter_xray.XrayVpnService;

/**
 * Defers a shutdown: the service and reason are fixed when it is made, and run calls shutdown with
 * them on whichever thread runs it.
 */
public final class ServiceCall implements Runnable {
    public final XrayVpnService service;
    public final int type;
    public final String reason;

    public ServiceCall(XrayVpnService service, int type, String reason) {
        this.service = service;
        this.type = type;
        this.reason = reason;
    }

    @Override
    public void run() {
        service.shutdown(reason);
    }
}
