/*
 * A size-limited cache that releases each evicted entry's key. Every key must be a
 * ModelCache.CacheKey, or the cast in onEvicted throws.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ResourceEvictionCache extends SizeLimitedCache {

    public ResourceEvictionCache(ModelCache modelCache, long size) {
        super(size);
    }

    @Override
    public void onEvicted(@NonNull Object key, @Nullable Object value) {
        release((ModelCache.CacheKey) key, value);
    }

    public void release(@NonNull ModelCache.CacheKey key, @Nullable Object value) {
        key.release();
    }
}
