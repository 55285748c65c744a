/*
 * Checks the telemetry encoder setup. configure must register one distinct encoder per class. The
 * network-info encoder must write its two fields in a fixed order. The shared defaults must start
 * at zero. Four field encoders must refuse any input with UnsupportedOperationException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class TelemetryEncodersTest {
    @Test
    public void configureRegistersEveryEncoder() {
        EncoderBuilder builder = new EncoderBuilder();
        new EncoderConfig(0).configure(builder);
        // 141 entries with 141 distinct values means that no encoder instance is registered for
        // two classes.
        assertEquals(141, builder.encoders.size());
        assertEquals(141, new HashSet<>(builder.encoders.values()).size());
        assertSame(mh1.a, builder.encoders.get(gs1.class));
        assertSame(sb1.a, builder.encoders.get(y81.class));
    }

    @Test
    public void networkInfoWritesBothFields() throws Exception {
        ObjectEncoderContext context = new ObjectEncoderContext();
        NetworkInfoEncoder.INSTANCE.encode(new NetworkConnectionInfoValue(NetworkType.MOBILE, MobileSubtype.LTE), context);
        // Comparing the key arrays checks the order of the writes, not just the set of keys, so
        // networkType must be written first.
        assertEquals(Arrays.asList("networkType", "mobileSubtype"), Arrays.asList(context.fields.keySet().toArray()));
        assertEquals(Arrays.asList(NetworkType.MOBILE, MobileSubtype.LTE), Arrays.asList(context.fields.values().toArray()));
        // A value of the wrong type must fail with ClassCastException.
        assertThrows(ClassCastException.class, () -> NetworkInfoEncoder.INSTANCE.encode("wifi", new ObjectEncoderContext()));
    }

    @Test
    public void sharedConstantsStartAtZero() {
        assertEquals(0, XrayDefaults.defaultValue.value);
        assertEquals(Requirement.OPTIONAL, XrayDefaults.defaultMode);
        assertEquals(0, ZeroValues.zeroFlag.value);
        assertEquals(0L, ZeroValues.zeroTimestampA.value + ZeroValues.zeroTimestampB.value);
    }

    @Test
    public void fieldEncodersRefuseEveryValue() {
        for (Encoder encoder : new Encoder[] {FiveFieldEncoder.INSTANCE, ThreeFieldDataEncoder.INSTANCE,
                ThreeFieldEventEncoder.INSTANCE, ThrowableEncoder.INSTANCE}) {
            assertThrows(UnsupportedOperationException.class, () -> encoder.encode(new Throwable("x"), new ObjectEncoderContext()));
            // Even a null value with a null context must throw the same exception.
            assertThrows(UnsupportedOperationException.class, () -> encoder.encode(null, null));
        }
    }
}
