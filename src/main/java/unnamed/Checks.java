/*
 * Kotlin-style checks: a false state and a lateinit property read before assignment throw.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
