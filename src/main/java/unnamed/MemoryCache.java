/*
 * A contract for an in-memory cache of Resource objects keyed by Glide Key. It offers size limits
 * and queries, clearing and trimming, and a listener that is told when a resource is removed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

public interface MemoryCache {
    @Nullable
    Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

    @Nullable
    Resource<?> remove(@NonNull Key key);

    long getMaxSize();

    long getCurrentSize();

    void setSizeMultiplier(float f);

    void clearMemory();

    void trimMemory(int i);

    void setResourceRemovedListener(@NonNull ResourceRemovedListener resourceRemovedListener);

    /**
     * This is the callback registered through setResourceRemovedListener.
     */
    public interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull Resource<?> resource);
    }
}
