/*
 * Stand-in for AndroidX concurrent's ResolvableFuture: a BaseFuture its owner completes.
 */
package unnamed;

public final class SettableBaseFuture extends BaseFuture {
}
