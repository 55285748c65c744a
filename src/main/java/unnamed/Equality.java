/*
 * Null-safe equality.
 */
package unnamed;

/**
 * Null equals only null; otherwise the first value's equals decides.
 */
public final class Equality {
    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
