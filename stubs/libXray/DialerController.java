/*
 * Stand-in for libXray's dialer controller interface: Xray hands it each outbound socket so the
 * VPN service can keep that socket out of its own tunnel.
 */
package libXray;

public interface DialerController {
    boolean protect(int fd);
}
