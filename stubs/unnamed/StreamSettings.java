/*
 * Stand-in for CameraX's StreamSpec: the resolution a use case streams at.
 */
package unnamed;

import android.util.Size;

public record StreamSettings(Size resolution) {
    public StreamSettingsBuilder toBuilder() {
        StreamSettingsBuilder builder = new StreamSettingsBuilder();
        builder.resolution = resolution;
        return builder;
    }
}
