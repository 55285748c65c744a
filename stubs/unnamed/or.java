/* Stands for kotlin.time.Duration as the camera pipe passes it: the raw value and its compare. */
package unnamed;

public final class or {
    public final long a;

    public or(long a) {
        this.a = a;
    }

    public static int a(long first, long second) {
        return Long.compare(first, second);
    }
}
