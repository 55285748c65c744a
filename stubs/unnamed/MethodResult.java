/*
 * Stand-in for Flutter's MethodChannel.Result: the one reply to a method call.
 */
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();

    default void replyCode(int code) {
        success(code);
    }
}
