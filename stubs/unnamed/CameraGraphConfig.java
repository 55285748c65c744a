/*
 * Stand-in for camera2-pipe's CameraGraph.Config.
 */
package unnamed;

public final class CameraGraphConfig {
}
