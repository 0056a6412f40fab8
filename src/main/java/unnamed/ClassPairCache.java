/*
 * Caches lists of classes keyed by a pair of classes, and every access to the map locks on the map
 * itself. Lookups reuse one mutable key held in cachedKey so repeated get calls need not allocate,
 * while put stores a fresh key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairCache {
    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> get(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass) {
        List<Class<?>> result;

        // Taking the key out with getAndSet(null) gives this thread sole use of it; a concurrent
        // caller sees null and builds its own.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass);
        } else {
            key.set(resourceClass, dataClass);
        }

        synchronized (cache) {
            result = cache.get(key);
        }

        cachedKey.set(key);

        return result;
    }

    public void put(
            @NonNull Class<?> resourceClass, @NonNull Class<?> dataClass, @NonNull List<Class<?>> transcodeClasses) {
        synchronized (cache) {
            // A new key is stored because later get calls reset the shared lookup key, which would
            // change it under the map.
            cache.put(new MultiClassKey(resourceClass, dataClass), transcodeClasses);
        }
    }
}
