/*
 * Stand-in for Flutter's MethodChannel.MethodCallHandler.
 */
package unnamed;

public interface MethodHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
