/*
 * Stand-in for CameraX's display info: the preview size the display asks for.
 */
package unnamed;

import android.util.Size;

public interface ResolutionProvider {
    Size previewSize();
}
