/* Throws IllegalArgumentException with a message; the callers' return after them is never reached. */
package unnamed;

public final class Failures {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
