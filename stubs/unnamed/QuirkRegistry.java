/*
 * Stand-in for CameraX's device quirks: the quirks that hold on this device (none are known for
 * the host), found by class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class QuirkRegistry {
    private static final QuirkRegistry INSTANCE = new QuirkRegistry();
    public final List<Object> quirks = new ArrayList<>();

    public static QuirkRegistry instance() {
        return INSTANCE;
    }

    public Object find(Class<?> type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
