/*
 * Something running that can be stopped, such as the plugin's network watch.
 */
package unnamed;

public interface Cancellable {
    void cancel();
}
