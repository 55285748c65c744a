/*
 * Stand-in for Flutter's StandardMethodCodec: the in-process messenger hands values over as they
 * are, so nothing is encoded.
 */
package unnamed;

public final class ChannelCodec {
    public static final ChannelCodec INSTANCE = new ChannelCodec();
}
