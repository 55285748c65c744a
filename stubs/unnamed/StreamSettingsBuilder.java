/*
 * Stand-in for CameraX's StreamSpec.Builder.
 */
package unnamed;

import android.util.Size;

public final class StreamSettingsBuilder {
    public Size resolution;

    /**
     * Unlike StreamSpec.Builder, an unset resolution is not rejected.
     */
    public StreamSettings build() {
        return new StreamSettings(resolution);
    }
}
