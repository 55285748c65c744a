/*
 * Stand-in for the camera pipe's preview surface format: the private (implementation-defined) one.
 */
package unnamed;

import android.graphics.ImageFormat;

public final class SurfaceDefaults {
    public static int defaultFormat() {
        return ImageFormat.PRIVATE;
    }
}
