/*
 * Stand-in for CameraX's quirk of devices whose repeating stream needs a preview size of at least
 * the camera pipe's minimum.
 */
package androidx.camera.camera2.compat.quirk;

public final class RepeatingStreamConstraintForVideoRecordingQuirk {
}
