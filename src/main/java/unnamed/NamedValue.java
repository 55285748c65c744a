/*
 * A name and its value: one entry of a map built by MapUtils.mapOf.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
