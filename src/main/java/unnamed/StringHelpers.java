/* String building helpers. */
package unnamed;

public final class StringHelpers {
    /**
     * The builder is appended to, not cleared, so any text already in it comes first in the
     * result.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
