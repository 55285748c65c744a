/*
 * Stand-in for CameraX's CameraState.StateError: the state error code a camera error maps to.
 */
package unnamed;

public final class CameraStateError {
    public final int code;

    public CameraStateError(int code) {
        this.code = code;
    }
}
