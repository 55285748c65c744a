/*
 * Stand-in for CameraX's SessionConfig.Builder as camera controls receive it.
 */
package unnamed;

public interface SessionBuilder {
}
