/*
 * The one process-wide tunnel status that the service writes and the plugin, tile and widgets
 * read. update replaces the whole status at once and then tells every listener.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnState {
    public static volatile VpnStatus status = VpnStatus.Stopped;
    public static volatile String lastError;
    /** When the tunnel last became Started, in epoch milliseconds; null while not Started. */
    public static volatile Long connectedAt;
    public static volatile Boolean lockdown = false;
    public static volatile RouteDiagnostics diagnostics;
    public static final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public static void update(VpnStatus newStatus, String error, RouteDiagnostics newDiagnostics, boolean newLockdown) {
        if (newStatus != VpnStatus.Started) {
            connectedAt = null;
        } else if (status != VpnStatus.Started || connectedAt == null) {
            connectedAt = System.currentTimeMillis();
        }
        status = newStatus;
        lastError = error;
        diagnostics = newDiagnostics;
        lockdown = newLockdown;
        for (StatusListener listener : listeners) {
            listener.onStatusChanged();
        }
    }
}
