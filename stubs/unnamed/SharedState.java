/*
 * Stand-in for camera2-pipe's shared camera state.
 */
package unnamed;

public interface SharedState {
}
