/*
 * Comparators, one per index: 2 orders the plugin's app entries by label.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class IndexedComparator implements Comparator {
    public final int type;

    public IndexedComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((String) ((Map) first).get("label")).compareTo((String) ((Map) second).get("label"));
    }
}
