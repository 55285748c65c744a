/*
 * Stand-in for Flutter's EventChannel.EventSink: sends one event to the Dart listener.
 */
package unnamed;

public interface EventEmitter {
    void emit(Object event);
}
