/*
 * Starts and stops XrayVpnService for the app's tile, widget, consent activity and plugin.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.evvinia.flutter_xray.XrayVpnService;

public final class VpnController {
    /** True when a saved config loads. */
    public static boolean isConfigured(Context context) {
        try {
            return VpnConfigLoader.loadConfig(context) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the service in the foreground; false, starting nothing, when no config is saved. */
    public static boolean startVpn(Context context) {
        if (!isConfigured(context)) {
            return false;
        }
        Intent intent = new Intent(context, XrayVpnService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return true;
    }

    /** Shuts the running service down, if there is one. */
    public static void stopVpn() {
        XrayVpnService service = XrayVpnService.instance;
        if (service != null) {
            service.shutdown("user");
        }
    }
}
