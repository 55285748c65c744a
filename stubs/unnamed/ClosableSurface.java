/*
 * Stand-in for CameraX's DeferrableSurface: a surface of a size and format; closing it completes
 * its termination future.
 */
package unnamed;

import android.util.Size;

public abstract class ClosableSurface {
    public final Size size;
    public final int format;
    public final SettableBaseFuture terminationFuture = new SettableBaseFuture();

    protected ClosableSurface(Size size, int format) {
        this.size = size;
        this.format = format;
    }

    public final void close() {
        terminationFuture.set(null);
    }
}
