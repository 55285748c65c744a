/*
 * Stand-in for the camera pipe's preview size default, used when the camera reports no sizes.
 */
package unnamed;

import android.util.Size;

public final class PreviewSizes {
    public static final Size DEFAULT = new Size(640, 480);
}
