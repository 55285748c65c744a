/*
 * Stand-in for Flutter's EventChannel: a named channel on a messenger with one stream handler.
 */
package unnamed;

public final class ChannelHandle {
    public final BinaryMessenger messenger;
    public final String name;

    public ChannelHandle(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(EventStreamHandler handler) {
        messenger.setHandler(name, handler);
    }
}
