/*
 * Attaches a failure from cleanup to the failure that caused it.
 */
package unnamed;

public final class SuppressedUtil {
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) cause.addSuppressed(suppressed);
    }
}
