/*
 * Stand-in for CameraX's camera Config (the interop options a camera control keeps).
 */
package unnamed;

public interface CameraConfig {
}
