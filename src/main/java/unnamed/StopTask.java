/*
 * Ends a session: off the main thread it releases the service's resources and reposts itself;
 * on the main thread, if generation is still current, it publishes Stopped with error as lastError
 * and stops the service.
 */
package unnamed;

import android.app.Service;
import android.os.Looper;

import io.evvinia.flutter_xray.XrayVpnService;

public final class StopTask implements Runnable {
    public final long generation;
    public final XrayVpnService service;
    public final String error;

    public StopTask(long generation, XrayVpnService service, String error) {
        this.generation = generation;
        this.service = service;
        this.error = error;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            service.releaseResources();
            service.mainHandler.post(this);
            return;
        }
        if (generation == service.generation) {
            VpnState.update(VpnStatus.Stopped, error, null, false);
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            service.stopSelf();
        }
    }
}
