/* Stands for AndroidX collection's index-based iterator over an ArrayMap; only type 0, the keys, is used. */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class s4 implements Iterator {
    public final w4 map;
    public int index;
    public boolean canRemove;

    public s4(w4 map, int type) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index < map.T;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return map.e(index++);
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        canRemove = false;
        map.f(--index);
    }
}
