/*
 * Holds a graph config and a camera graph assigned later; getCameraGraph fails instead of returning
 * null when read before assignment.
 */
package unnamed;

public final class CameraGraphHolder {
    public final CameraGraphConfig config;
    public CameraGraph cameraGraph;

    public CameraGraphHolder(CameraGraphConfig config) {
        this.config = config;
    }

    public final CameraGraph getCameraGraph() {
        if (cameraGraph == null) {
            Checks.throwUninitialized("cameraGraph");
            throw null;
        }
        return cameraGraph;
    }
}
