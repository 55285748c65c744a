/*
 * Stand-in for the camera pipe's config of its internal preview use case; it carries no options.
 */
package unnamed;

public final class PreviewUseCaseConfig implements UseCaseConfig {
}
