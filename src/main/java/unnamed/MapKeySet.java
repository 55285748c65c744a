/*
 * Presents the w4 map as a java.util.Set driven by the map's T count and its calls e, c, f, i and
 * j; clear and the removal methods act on the map itself, while add and addAll are refused.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final w4 map;

    public MapKeySet(w4 map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.i(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        w4 map = this.map;
        // Equal to any Set whose size matches T and that map.i accepts; a NullPointerException or
        // ClassCastException from that check counts as not equal instead of being thrown.
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (map.T == set.size() && map.i(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the hash codes of the elements with null counting 0, so the order of the walk does
        // not change the result.
        int hash = 0;
        w4 map = this.map;
        for (int index = map.T - 1; index >= 0; index--) {
            Object key = map.e(index);
            hash = (key == null ? 0 : key.hashCode()) + hash;
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new s4(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        w4 map = this.map;
        // A negative index from c means absent and leaves the map unchanged.
        int index = map.c(obj);
        if (index >= 0) {
            map.f(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.j(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        w4 map = this.map;
        // Walks indices downward from T - 1 and compares T before and after to report whether
        // anything was dropped.
        int size = map.T;
        for (int index = size - 1; index >= 0; index--) {
            if (!collection.contains(map.e(index))) {
                map.f(index);
            }
        }
        return size != map.T;
    }

    @Override
    public final int size() {
        return this.map.T;
    }

    @Override
    public final Object[] toArray() {
        w4 map = this.map;
        int size = map.T;
        Object[] result = new Object[size];
        for (int index = 0; index < size; index++) {
            result[index] = map.e(index);
        }
        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        w4 map = this.map;
        int size = map.T;
        // A too-small array is replaced by a new one of the same component type and exact size; a
        // larger one is reused and gets null right after the last element, so size 2 written into
        // length 5 sets index 2 to null.
        Object[] result = array.length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : array;
        for (int index = 0; index < size; index++) {
            result[index] = map.e(index);
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }
}
