/*
 * Stand-in for Flutter's EventChannel: a named channel on a messenger with one stream handler.
 * It also serves as the accessibility channel, whose target is the engine's FlutterJNI.
 */
package unnamed;

public final class ChannelHandle {
    public final BinaryMessenger messenger;
    public final String name;
    public Object target;

    public ChannelHandle(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(EventStreamHandler handler) {
        messenger.setHandler(name, handler);
    }
}
