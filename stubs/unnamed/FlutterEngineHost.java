/*
 * Stand-in for the Flutter host that owns an activity's engine.
 */
package unnamed;

public final class FlutterEngineHost {
    public final FlutterEngine engine;

    public FlutterEngineHost(FlutterEngine engine) {
        this.engine = engine;
    }
}
