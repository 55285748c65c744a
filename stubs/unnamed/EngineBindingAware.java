/*
 * Stand-in for Flutter's FlutterPlugin: attached to and detached from an engine.
 */
package unnamed;

public interface EngineBindingAware {
    void onAttachedToEngine(EngineBinding binding);

    void onDetachedFromEngine(EngineBinding binding);
}
