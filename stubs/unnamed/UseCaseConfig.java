/*
 * Stand-in for CameraX's UseCaseConfig.
 */
package unnamed;

public interface UseCaseConfig {
}
