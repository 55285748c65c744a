/*
 * Collection copies.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtils {
    /** Copies the items into a new set that keeps their first-seen order. */
    public static Set toSet(Collection items) {
        return new LinkedHashSet(items);
    }
}
