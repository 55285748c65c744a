/* Stands for the small value types behind the bundled libraries' shared constants (XrayDefaults, ZeroValues). */
package unnamed;

final class ValueFactory {
    static ZeroFlag of(int value) {
        return new ZeroFlag(value);
    }
}

final class ZeroFlag {
    final int value;

    ZeroFlag(int value) {
        this.value = value;
    }
}

final class LongHolder {
    long value;
}

enum Requirement { OPTIONAL }
