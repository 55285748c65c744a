/*
 * Stand-in for camera2-pipe's metadata over camera2 CameraCharacteristics: each key is read once
 * and then served from the cache.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

public final class MetadataCache implements MetadataSource {
    public final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public MetadataCache(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public synchronized Object get(CameraCharacteristics.Key<?> key) {
        if (!values.containsKey(key)) {
            values.put(key, characteristics.get(key));
        }
        return values.get(key);
    }
}
