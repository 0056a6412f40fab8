/*
 * Keeps resource decoders grouped into named buckets and answers which decoders, or which resource
 * classes, can turn a given data class into a given resource class. Lookups walk the buckets in
 * the order held in bucketNames, and the entries in each bucket in list order. So both bucket
 * priority and prepend or append placement decide the order of results. Each public method is
 * synchronized on the instance, so registration and lookup can run from different threads.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {
    /**
     * Priority order of bucket names, highest first; getDecoders and getResourceClasses iterate it
     * directly.
     */
    public final List<String> bucketNames = new ArrayList();
    public final Map<String, List<DecoderEntry<?, ?>>> decodersByBucket = new HashMap();

    /**
     * One registered decoder together with the data class it reads and the resource class it
     * produces.
     */
    private static class DecoderEntry<T, R> {
        public final ResourceDecoder<T, R> decoder;
        public final Class<R> resourceClass;
        public final Class<T> dataClass;

        public DecoderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * Matches when the requested data class is the registered one or a subtype, and the
         * registered resource class is the requested one or a subtype. For example, an InputStream
         * to BitmapDrawable entry handles a FileInputStream to Drawable request.
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    @NonNull
    public final synchronized List<DecoderEntry<?, ?>> getOrCreateBucket(@NonNull String bucket) {
        List<DecoderEntry<?, ?>> entries;
        // A bucket seen for the first time goes to the end of the priority order, so it has the
        // lowest priority.
        if (!this.bucketNames.contains(bucket)) {
            this.bucketNames.add(bucket);
        }
        // The list is created lazily, and the live list stored in the map is returned, so
        // additions by callers go straight into the registry.
        entries = (List) this.decodersByBucket.get(bucket);
        if (entries == null) {
            entries = new ArrayList();
            this.decodersByBucket.put(bucket, entries);
        }
        return entries;
    }

    public synchronized <T, R> void append(@NonNull String bucket, @NonNull ResourceDecoder<T, R> decoder, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        getOrCreateBucket(bucket).add(new DecoderEntry(dataClass, resourceClass, decoder));
    }

    /**
     * Index 0 puts this decoder ahead of earlier ones in the same bucket, but never ahead of
     * decoders in buckets of higher priority.
     */
    public synchronized <T, R> void prepend(@NonNull String bucket, @NonNull ResourceDecoder<T, R> decoder, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        getOrCreateBucket(bucket).add(0, new DecoderEntry(dataClass, resourceClass, decoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result;
        result = new ArrayList();
        // A bucket name that has no list in the map is skipped.
        for (String bucket : this.bucketNames) {
            List<DecoderEntry<?, ?>> entries = (List) this.decodersByBucket.get(bucket);
            if (entries != null) {
                for (DecoderEntry<?, ?> entry : entries) {
                    if (entry.handles(dataClass, resourceClass)) {
                        result.add((ResourceDecoder<T, R>) entry.decoder);
                    }
                }
            }
        }
        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result;
        result = new ArrayList();
        for (String bucket : this.bucketNames) {
            List<DecoderEntry<?, ?>> entries = (List) this.decodersByBucket.get(bucket);
            if (entries != null) {
                for (DecoderEntry<?, ?> entry : entries) {
                    // A resource class served by several decoders is listed once, at the position
                    // of its first match.
                    if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The given buckets come first, in the given order, and then every previously known bucket not
     * in that list follows in its old relative order. For example, old [a, b, c] with new [c, x]
     * becomes [c, x, a, b]. A name added here has no entries until something is appended to it.
     */
    public synchronized void setBucketPriorityList(@NonNull List<String> buckets) {
        List<String> previousBuckets = new ArrayList(this.bucketNames);
        this.bucketNames.clear();
        this.bucketNames.addAll(buckets);
        for (String bucket : previousBuckets) {
            if (!buckets.contains(bucket)) {
                this.bucketNames.add(bucket);
            }
        }
    }
}
