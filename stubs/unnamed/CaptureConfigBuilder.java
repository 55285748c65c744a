/*
 * Stand-in for CameraX's CaptureConfig.Builder: the camera2 request template of a session.
 */
package unnamed;

public final class CaptureConfigBuilder {
    public int templateType;
}
