/*
 * Size hints for presizing lists.
 */
package unnamed;

import java.util.Collection;

public final class IterableSizes {
    /** The size of a collection, or 10 for any other iterable. */
    public static int sizeHint(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
