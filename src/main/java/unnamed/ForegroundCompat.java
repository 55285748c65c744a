/*
 * startForeground with the service type that each API level takes (notification id 7101).
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundCompat {
    public static void startForegroundApi34(Service service, Notification notification) {
        service.startForeground(7101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void startForegroundApi29(Service service, Notification notification) {
        service.startForeground(7101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
