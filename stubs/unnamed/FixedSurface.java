/*
 * Stand-in for CameraX's ImmediateSurface: a ClosableSurface whose Surface exists from the start.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

public final class FixedSurface extends ClosableSurface {
    public final Surface surface;

    public FixedSurface(Surface surface, Size size, int format) {
        super(size, format);
        this.surface = surface;
    }
}
