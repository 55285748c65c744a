/*
 * Stand-in for CameraX's SessionConfig.Builder.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfigBuilder {
    public final CaptureConfigBuilder captureConfig = new CaptureConfigBuilder();
    public final List<ClosableSurface> surfaces = new ArrayList<>();
    public ErrorListenerHandle errorListener;

    /**
     * Both arguments are ignored, unlike CameraX's createFrom, which fills the builder from the
     * config's default session config.
     */
    public static SessionConfigBuilder createFrom(UseCaseConfig config, Size resolution) {
        return new SessionConfigBuilder();
    }

    public void addSurface(ClosableSurface surface, RangeProfile range, int surfaceGroupId) {
        surfaces.add(surface);
    }

    public SessionConfig build() {
        return new SessionConfig(List.copyOf(surfaces), captureConfig.templateType, errorListener);
    }
}
