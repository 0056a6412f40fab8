package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps an ordered list of transcoders, each registered for a resource class and an output class,
 * and picks one for a requested conversion. When the resource is already an instance of the wanted
 * type, the shared identity transcoder is used and the list is not consulted. All three public
 * methods are synchronized on the registry, so registration and lookup from different threads do
 * not interleave.
 */
public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList();

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        // Example: a String resource requested as CharSequence is already assignable, so it gets
        // the identity transcoder.
        if(transcodeClass.isAssignableFrom(resourceClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.INSTANCE;
        } else {
            Iterator iterator = this.transcoders.iterator();

            TranscoderEntry entry;
            // Entries are checked in registration order and the first one that handles the pair
            // wins, so an earlier, broader registration hides a later, more specific one.
            do {
                if(!iterator.hasNext()) {
                    throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
                }

                entry = (TranscoderEntry)iterator.next();
            } while(!entry.handles(resourceClass, transcodeClass));

            return (ResourceTranscoder<Z, R>) entry.transcoder;
        }
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
        ArrayList result = new ArrayList();
        if(transcodeClass.isAssignableFrom(resourceClass)) {
            result.add(transcodeClass);
            return result;
        } else {
            Iterator iterator = this.transcoders.iterator();

            TranscoderEntry entry;
            while(iterator.hasNext()) {
                entry = (TranscoderEntry)iterator.next();
                if(entry.handles(resourceClass, transcodeClass)) {
                    // The requested class is added once for every matching entry, so the list can
                    // hold duplicates, and it is empty when nothing matches.
                    result.add(transcodeClass);
                }
            }

            return result;
        }
    }

    public synchronized <Z, R> void register(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Entries are only appended; registering the same pair twice keeps both, and the first
        // stays in use.
        this.transcoders.add(new TranscoderEntry(resourceClass, transcodeClass, transcoder));
    }

    private static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        public boolean handles(@NonNull Class<?> dataClazz, @NonNull Class<?> transcodeClazz) {
            // The registered data class may be a supertype of the given resource, and the
            // registered output must be a subtype of the requested class.
            return this.dataClass.isAssignableFrom(dataClazz) && transcodeClazz.isAssignableFrom(this.transcodeClass);
        }
    }
}
