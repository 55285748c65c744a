/*
 * Stand-in for CameraX's Config, the options a default config builder starts from.
 */
package unnamed;

public interface ConfigOptions {
}
