/*
 * Stand-in for camera2-pipe's CameraGraph.
 */
package unnamed;

public interface CameraGraph {
}
