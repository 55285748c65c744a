/*
 * Stand-in for CameraX's DynamicRange: the standard dynamic range of a session surface.
 */
package unnamed;

public enum RangeProfile {
    STANDARD
}
