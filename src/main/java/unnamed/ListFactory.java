/*
 * List index failures.
 */
package unnamed;

public final class ListFactory {
    /** Throws: an index passed Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
