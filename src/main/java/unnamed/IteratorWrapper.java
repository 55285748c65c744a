/*
 * Presents an existing iterator as an Iterable; kind tells the wrappers apart where they are made.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper implements Iterable {
    public final int kind;
    public final Iterator iterator;

    public IteratorWrapper(int kind, Iterator iterator) {
        this.kind = kind;
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
