/*
 * Stand-in for the Kotlin class key that camera2-pipe's unwrapAs takes: equal for the same class.
 */
package unnamed;

public record TypeKey(Class<?> type) {
}
