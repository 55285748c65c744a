/* Stands for AndroidX collection's IndexBasedArrayIterator over an ArrayMap; only type 0, the keys, is used. */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexBasedArrayIterator implements Iterator {
    public final ArrayMap map;
    public int index;
    public boolean canRemove;

    /**
     * The type argument is ignored and keys are always returned, unlike AndroidX, where the
     * subclass picks keys, values or entries.
     */
    public IndexBasedArrayIterator(ArrayMap map, int type) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index < map.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return map.keyAt(index++);
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        canRemove = false;
        map.removeAt(--index);
    }
}
