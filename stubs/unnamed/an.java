/* Stand-ins for the bundled libraries' interfaces EncoderConfig implements, and the types they give. */
package unnamed;

import java.util.Map;

interface an {
    je0 b();
}

interface Configurator {
    void configure(EncoderBuilder builder);
}

interface em {
    vz0 c();
}

interface fx0 {
    Map a(ll0 key);
}

interface uz0 {
    Object apply(Object obj);
}

final class je0 {
    private static final je0 EMPTY = new je0();

    static je0 o() {
        return EMPTY;
    }
}

interface vz0 {
}

final class uc0 implements vz0 {
}

final class ll0 {
}
