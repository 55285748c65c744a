/*
 * Xray's dialer controller: keeps each socket Xray opens out of the tunnel through
 * VpnService.protect.
 */
package unnamed;

import android.net.VpnService;

import libXray.DialerController;

public final class SocketProtector implements DialerController {
    public final int type;
    public final VpnService service;

    public SocketProtector(int type, VpnService service) {
        this.type = type;
        this.service = service;
    }

    @Override
    public boolean protect(int fd) {
        return service.protect(fd);
    }
}
