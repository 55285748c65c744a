/* Stands for the bundled transport library's network connection info (x6, a ue0): network type and mobile subtype. */
package unnamed;

interface ue0 {
}

enum te0 { MOBILE, WIFI }

enum se0 { UNKNOWN_MOBILE_SUBTYPE, LTE }

final class x6 implements ue0 {
    final te0 a;
    final se0 b;

    x6(te0 a, se0 b) {
        this.a = a;
        this.b = b;
    }
}
