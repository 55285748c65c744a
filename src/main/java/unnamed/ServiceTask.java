/*
 * XrayVpnService work by type: 0 releases the resources after onDestroy; 1 is the watchdog, which
 * queues a retry connect while the service is started.
 */
package unnamed;

import io.evvinia.flutter_xray.XrayVpnService;

public final class ServiceTask implements Runnable {
    public final XrayVpnService service;
    public final int type;

    public ServiceTask(XrayVpnService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                service.releaseResources();
                return;
            default:
                if (service.started) {
                    service.generation += 1L;
                    XrayVpnService.executor.execute(new VpnConnectTask(service.generation, service, service.currentNetwork, true, 1));
                }
                return;
        }
    }
}
