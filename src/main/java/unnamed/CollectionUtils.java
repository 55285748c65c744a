/*
 * Collection copies and sorting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    /** Copies the items into a new set that keeps their first-seen order. */
    public static Set toSet(Collection items) {
        return new LinkedHashSet(items);
    }

    /** A new list of the items in the comparator's order. */
    public static List sortedWith(Collection items, Comparator comparator) {
        ArrayList list = new ArrayList(items);
        list.sort(comparator);
        return list;
    }
}
