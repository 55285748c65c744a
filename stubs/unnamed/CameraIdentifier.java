/*
 * Stand-in for CameraX's camera identifier: a camera id, equal by value.
 */
package unnamed;

public record CameraIdentifier(String cameraId) {
}
