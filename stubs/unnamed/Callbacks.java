/*
 * Stand-in for camera2-pipe's camera callbacks.
 */
package unnamed;

public interface Callbacks {
}
