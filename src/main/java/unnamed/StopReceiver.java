/*
 * Receives the STOP broadcast of the notification's stop button and shuts XrayVpnService down.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.evvinia.flutter_xray.XrayVpnService;

public final class StopReceiver extends BroadcastReceiver {
    public final XrayVpnService service;
    public final int type;

    public StopReceiver(XrayVpnService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.shutdown("notification");
    }
}
