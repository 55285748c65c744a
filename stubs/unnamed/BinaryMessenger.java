/*
 * Stand-in for Flutter's binary messenger, in process: channels register their handlers by name;
 * invokeMethod delivers a call as the Dart side sends it and hands the reply to the caller's
 * result (notImplemented when no handler is registered); listen and cancel play a Dart listener
 * on an event channel.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    public final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void invokeMethod(String channel, String method, Object arguments, MethodResult result) {
        Object handler = handlers.get(channel);
        if (handler instanceof MethodHandler) {
            ((MethodHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        } else {
            result.notImplemented();
        }
    }

    /** Returns false when no stream handler is registered under the channel. */
    public boolean listen(String channel, EventEmitter sink) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventStreamHandler)) {
            return false;
        }
        ((EventStreamHandler) handler).onListen(sink);
        return true;
    }

    public void cancel(String channel) {
        Object handler = handlers.get(channel);
        if (handler instanceof EventStreamHandler) {
            ((EventStreamHandler) handler).onCancel();
        }
    }
}
