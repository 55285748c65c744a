/*
 * Joins items into a builder: prefix, the items (each through transform when one is given)
 * between separators, postfix; past limit items (a negative limit means none) truncated stands
 * for the rest.
 */
package unnamed;

import java.util.function.Function;

public final class CollectionJoin {
    public static StringBuilder joinTo(Iterable items, StringBuilder out, CharSequence separator, CharSequence prefix,
                                       CharSequence postfix, int limit, CharSequence truncated, Function transform) {
        out.append(prefix);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) out.append(separator);
            if (limit >= 0 && count > limit) {
                out.append(truncated);
                break;
            }
            out.append(transform != null ? transform.apply(item) : item);
        }
        return out.append(postfix);
    }
}
