/*
 * Map building.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    /** A new map of the entries in their given order. */
    public static Map mapOf(NamedValue... entries) {
        LinkedHashMap map = new LinkedHashMap(entries.length * 2);
        for (NamedValue entry : entries) {
            map.put(entry.name, entry.value);
        }
        return map;
    }
}
