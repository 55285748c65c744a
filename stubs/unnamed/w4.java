/* Stands for AndroidX collection's ArrayMap: keys and values in parallel lists, looked up by index. */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class w4 {
    private final ArrayList keys = new ArrayList();
    private final ArrayList values = new ArrayList();
    public int T;

    public Object put(Object key, Object value) {
        int index = c(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        T++;
        return null;
    }

    public int c(Object key) {
        return keys.indexOf(key);
    }

    public Object e(int index) {
        return keys.get(index);
    }

    public Object f(int index) {
        keys.remove(index);
        T--;
        return values.remove(index);
    }

    public boolean i(Collection collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    public boolean j(Collection collection) {
        int size = T;
        for (Object key : collection) {
            int index = c(key);
            if (index >= 0) {
                f(index);
            }
        }
        return size != T;
    }

    public boolean containsKey(Object key) {
        return c(key) >= 0;
    }

    public boolean isEmpty() {
        return T == 0;
    }

    public void clear() {
        keys.clear();
        values.clear();
        T = 0;
    }

    public MapKeySet keySet() {
        return new MapKeySet(this);
    }
}
