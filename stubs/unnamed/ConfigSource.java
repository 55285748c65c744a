/*
 * Stand-in for camera2-pipe's primary camera config source.
 */
package unnamed;

public interface ConfigSource {
}
