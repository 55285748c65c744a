/*
 * Stand-in for the camera pipe's smallest preview size under the repeating-stream quirk, and the
 * area order sizes are compared in.
 */
package unnamed;

import android.util.Size;

public final class SizeLimits {
    public static final Size MINIMUM = new Size(320, 240);
    public static final SizeComparator COMPARATOR = new SizeComparator(3);
}
