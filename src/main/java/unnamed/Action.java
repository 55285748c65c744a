/*
 * A block of work without arguments, as FlutterXrayPlugin.runOnMainThread takes it.
 */
package unnamed;

public interface Action {
    void invoke();
}
