/*
 * Stand-in for Guava's Function as Futures.transform takes it.
 */
package unnamed;

public interface FutureFunction {
    Object apply(Object input);
}
