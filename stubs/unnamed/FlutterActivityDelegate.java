/*
 * Stand-in for Flutter's activity delegate: holds the host of the activity's engine.
 */
package unnamed;

public final class FlutterActivityDelegate {
    public FlutterEngineHost host;
}
