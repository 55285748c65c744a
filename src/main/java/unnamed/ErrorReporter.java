/*
 * Failure and report helpers: fail throws, report and reportUnreachable only log.
 */
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /** Throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Logs the message as an error and carries on. */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** Logs that a branch thought unreachable was reached. */
    public static void reportUnreachable() {
        Log.e(TAG, "unreachable branch reached");
    }
}
