/*
 * Writes a ue0 as two named fields, networkType and mobileSubtype, taken from the a and b fields
 * of its x6 form; a ue0 that is not an x6 fails the cast.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements Encoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final jv NETWORK_TYPE = jv.c("networkType");
    public static final jv MOBILE_SUBTYPE = jv.c("mobileSubtype");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ue0 networkInfo = (ue0) obj;
        hf0 encoderContext = (hf0) obj2;
        te0 networkType = ((x6) networkInfo).a;
        encoderContext.add(NETWORK_TYPE, networkType);
        se0 mobileSubtype = ((x6) networkInfo).b;
        encoderContext.add(MOBILE_SUBTYPE, mobileSubtype);
    }
}
