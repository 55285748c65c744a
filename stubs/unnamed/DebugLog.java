/*
 * Stand-in for camera2-pipe's Log: a warning on the "CXCP" tag when that level is enabled.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    public static void warn(String message, String detail) {
        if (LogConfig.isWarnEnabled()) {
            Log.w("CXCP", message + detail);
        }
    }
}
