/*
 * Writes a NetworkConnectionInfo as two named fields, networkType and mobileSubtype, taken from
 * its NetworkConnectionInfoValue form; a NetworkConnectionInfo that is not one fails the cast.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements Encoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor NETWORK_TYPE = FieldDescriptor.of("networkType");
    public static final FieldDescriptor MOBILE_SUBTYPE = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        NetworkConnectionInfo networkInfo = (NetworkConnectionInfo) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        NetworkType networkType = ((NetworkConnectionInfoValue) networkInfo).networkType;
        encoderContext.add(NETWORK_TYPE, networkType);
        MobileSubtype mobileSubtype = ((NetworkConnectionInfoValue) networkInfo).mobileSubtype;
        encoderContext.add(MOBILE_SUBTYPE, mobileSubtype);
    }
}
