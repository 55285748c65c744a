/*
 * String building helpers.
 */
package unnamed;

public final class StringConcat {
    public static String concat(String first, String second) {
        return first + second;
    }

    /** prefix, then the value, then suffix. */
    public static String surround(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }
}
