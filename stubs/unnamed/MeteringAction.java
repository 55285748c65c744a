/*
 * Stand-in for CameraX's FocusMeteringAction.
 */
package unnamed;

public interface MeteringAction {
}
