/*
 * An Iterable that may be iterated once; a second iterator() call throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OneShotSequence implements Iterable {
    public final AtomicReference<Iterable> source;

    public OneShotSequence(Iterable source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator iterator() {
        Iterable items = source.getAndSet(null);
        if (items == null) throw new IllegalStateException("This sequence can be consumed only once.");
        return items.iterator();
    }
}
