/*
 * Stand-in for camera2-pipe's secondary camera options source.
 */
package unnamed;

public interface OptionsSource {
}
