/*
 * Stand-in for CameraX's CompareSizesByArea: orders sizes by their area.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Size> {
    public final int type;

    /**
     * The type argument is ignored, and the order is always ascending area.
     */
    public SizeComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Size first, Size second) {
        return Long.compare((long) first.getWidth() * first.getHeight(), (long) second.getWidth() * second.getHeight());
    }
}
