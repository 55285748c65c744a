package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class MapKeySetTest {
    private static w4 map(String... keys) {
        w4 map = new w4();
        for (String key : keys) {
            map.put(key, key.length());
        }
        return map;
    }

    @Test
    public void keySetReadsAndChangesTheMap() {
        w4 map = map("a", "b", "c", "d");
        MapKeySet keys = map.keySet();
        assertTrue(keys.contains("b") && keys.containsAll(List.of("a", "d")));
        assertFalse(keys.remove("x"));
        assertTrue(keys.remove("b"));
        assertFalse(map.containsKey("b"));
        assertArrayEquals(new Object[] {"a", "c", "d"}, keys.toArray());
        String[] big = {"1", "2", "3", "4", "5"};
        assertSame(big, keys.toArray(big));
        assertArrayEquals(new String[] {"a", "c", "d", null, "5"}, big);
        assertEquals(String[].class, keys.toArray(new String[0]).getClass());
        assertEquals(new HashSet<>(List.of("a", "c", "d")), keys);
        assertEquals(keys, new HashSet<>(List.of("d", "c", "a")));
        assertEquals(new HashSet<>(List.of("a", "c", "d")).hashCode(), keys.hashCode());
        assertNotEquals(keys, new HashSet<>(Arrays.asList("a", "c", null)));
        assertThrows(UnsupportedOperationException.class, () -> keys.add("e"));
        assertFalse(keys.retainAll(List.of("a", "c", "d")));
        assertTrue(keys.retainAll(List.of("a", "d")));
        assertTrue(keys.removeAll(List.of("a", "x")));
        assertArrayEquals(new Object[] {"d"}, keys.toArray());
        keys.clear();
        assertTrue(keys.isEmpty() && map.isEmpty());
    }
}
