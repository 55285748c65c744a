/*
 * Stand-in for camera2-pipe's Log level checks on the "CXCP" tag.
 */
package unnamed;

import android.util.Log;

public final class LogConfig {
    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }
}
