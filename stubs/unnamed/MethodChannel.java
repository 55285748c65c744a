/*
 * Stand-in for Flutter's MethodChannel: a named channel on a messenger with one method handler.
 */
package unnamed;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public MethodChannel(BinaryMessenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this(messenger, name);
    }

    public void setMethodCallHandler(MethodHandler handler) {
        messenger.setHandler(name, handler);
    }
}
