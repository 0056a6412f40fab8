/*
 * Caches results keyed by a model plus a width and height in a size-limited cache, whose size
 * defaults to 250. Keys are drawn from a shared static pool: get builds a key, looks it up and
 * returns the key to the pool, while put passes its key to the cache and does not release it.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.Queue;

public class ModelCache<A, B> {
    public final SizeLimitedCache<CacheKey<A>, B> cache;

    public ModelCache() {
        this(250L);
    }

    @SuppressWarnings("unchecked")
    public ModelCache(long size) {
        this.cache = new ResourceEvictionCache(this, size);
    }

    public void clear() {
        cache.clearMemory();
    }

    @Nullable
    public B get(A model, int width, int height) {
        CacheKey<A> key = CacheKey.create(model, width, height);
        B result = cache.get(key);
        // After the lookup the key goes back to the pool for the next create to reuse.
        key.release();
        return result;
    }

    public void put(A model, int width, int height, B result) {
        CacheKey<A> key = CacheKey.create(model, width, height);
        // Unlike in get, this key is handed to the cache and not released to the pool.
        cache.put(key, result);
    }

    @VisibleForTesting
    static final class CacheKey<A> {
        // Released keys are pooled and reused.
        public static final Queue<CacheKey<?>> POOL = QueueFactory.createQueue(0);
        public int width;
        public int height;
        public A model;

        @SuppressWarnings("unchecked")
        public static <A> CacheKey<A> create(A model, int width, int height) {
            CacheKey<A> key;
            synchronized (POOL) {
                // The pool is shared by all threads, so it is polled under its own lock; an empty
                // pool yields null and a fresh key is made.
                key = (CacheKey<A>) POOL.poll();
            }
            if (key == null) {
                key = new CacheKey<A>();
            }
            // All three fields are overwritten, so a reused key keeps nothing from its previous
            // use.
            key.model = model;
            key.width = width;
            key.height = height;
            return key;
        }

        public CacheKey() {
        }

        @Override
        public int hashCode() {
            // Example: height 2 and width 3 give 31 * 2 + 3 = 65, then 31 * 65 plus the model's
            // hash, that is 2015 plus the model's hash; a null model throws NullPointerException.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // Compares the same three fields that hashCode combines, so equal keys share a
                // hash.
                return width == other.width
                        && height == other.height
                        && model.equals(other.model);
            }
            return false;
        }

        public void release() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }
    }
}
