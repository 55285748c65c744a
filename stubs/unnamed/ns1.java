/*
 * Stands for Play services' signature verifier pieces: a certificate held by its bytes and equal
 * by them (ns1), one built from a package's signature (av1), and the verifier's known
 * certificates (uy1.a), here placeholders.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class ns1 {
    final byte[] a;

    ns1(byte[] a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ns1 && Arrays.equals(a, ((ns1) other).a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }
}

final class av1 extends ns1 {
    av1(byte[] a) {
        super(a);
    }
}

final class uy1 {
    static final ns1[] a = {
            new ns1("placeholder certificate 0".getBytes(StandardCharsets.US_ASCII)),
            new ns1("placeholder certificate 1".getBytes(StandardCharsets.US_ASCII))};
}
