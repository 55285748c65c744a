/* Stands for kotlin.time.Duration as the camera pipe passes it: the raw value and its compare. */
package unnamed;

public final class Duration {
    public final long rawValue;

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }
}
