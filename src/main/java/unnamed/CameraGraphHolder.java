/*
 * Holds a yf config and a camera graph assigned later; getCameraGraph fails instead of returning
 * null when read before assignment.
 */
package unnamed;

public final class CameraGraphHolder {
    public final yf config;
    public yd cameraGraph;

    public CameraGraphHolder(yf config) {
        this.config = config;
    }

    public final yd getCameraGraph() {
        if (cameraGraph == null) {
            Checks.throwUninitialized("cameraGraph");
            throw null;
        }
        return cameraGraph;
    }
}
