/*
 * Stand-in for Flutter's EventChannel.StreamHandler: a Dart listener starts and cancels a stream.
 */
package unnamed;

public interface EventStreamHandler {
    void onListen(EventEmitter sink);

    void onCancel();
}
