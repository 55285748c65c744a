/*
 * Presents the keys of an ArrayMap as a java.util.Set driven by the map's size, keyAt, indexOfKey,
 * removeAt, containsAll and removeAll; clear and the removal methods act on the map itself, while
 * add and addAll are refused.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap map;

    public MapKeySet(ArrayMap map) {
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
        return this.map.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        ArrayMap map = this.map;
        // Equal to any Set whose size matches and that map.containsAll accepts; a
        // NullPointerException or ClassCastException from that check counts as not equal instead of
        // being thrown.
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (map.size() == set.size() && map.containsAll(set)) {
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
        ArrayMap map = this.map;
        for (int index = map.size() - 1; index >= 0; index--) {
            Object key = map.keyAt(index);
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
        return new IndexBasedArrayIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMap map = this.map;
        // A negative index from indexOfKey means absent and leaves the map unchanged.
        int index = map.indexOfKey(obj);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayMap map = this.map;
        // Walks indices downward from size - 1 and compares the size before and after to report
        // whether anything was dropped.
        int size = map.size();
        for (int index = size - 1; index >= 0; index--) {
            if (!collection.contains(map.keyAt(index))) {
                map.removeAt(index);
            }
        }
        return size != map.size();
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Object[] toArray() {
        ArrayMap map = this.map;
        int size = map.size();
        Object[] result = new Object[size];
        for (int index = 0; index < size; index++) {
            result[index] = map.keyAt(index);
        }
        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMap map = this.map;
        int size = map.size();
        // A too-small array is replaced by a new one of the same component type and exact size; a
        // larger one is reused and gets null right after the last element, so size 2 written into
        // length 5 sets index 2 to null.
        Object[] result = array.length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : array;
        for (int index = 0; index < size; index++) {
            result[index] = map.keyAt(index);
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }
}
