/*
 * Stand-in for Kotlin's class-key lookup: the TypeKey of a Java class.
 */
package unnamed;

public final class TypeKeys {
    public static TypeKey of(Class<?> type) {
        return new TypeKey(type);
    }
}
