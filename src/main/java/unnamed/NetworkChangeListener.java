/*
 * What a NetworkMonitor tells of a new default network; type 13: XrayVpnService requeues its
 * connect with the new network when it differs from the one it runs on.
 */
package unnamed;

import io.evvinia.flutter_xray.XrayVpnService;

public final class NetworkChangeListener {
    public final int type;
    public final Object target;

    public NetworkChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void onNetworkChanged(NetworkState state) {
        switch (type) {
            default: {
                XrayVpnService service = (XrayVpnService) target;
                if (state == null || !service.started || Equality.equal(state, service.currentNetwork)) {
                    return;
                }
                service.currentNetwork = state;
                service.generation += 1L;
                XrayVpnService.executor.execute(new VpnConnectTask(service.generation, service, state, false, 1));
                return;
            }
        }
    }
}
