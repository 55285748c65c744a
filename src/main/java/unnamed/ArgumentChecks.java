/*
 * Argument failures: fail throws IllegalArgumentException.
 */
package unnamed;

public final class ArgumentChecks {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
