/*
 * Decodes fetched data into a transcoded resource by trying a fixed, non-empty list of decode
 * paths in order and returning the first non-null result. GlideExceptions thrown along the way are
 * gathered in a pooled list and, if no path succeeds, reported together in one GlideException.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {
    public final Class<Data> dataClass;
    public final Pools.Pool<List<Throwable>> listPool;
    public final List<? extends Decoder2<Data, ResourceType, Transcode>> decodePaths;
    public final String failureMessage;

    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<Decoder2<Data, ResourceType, Transcode>> decodePaths, Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.listPool = listPool;
        Preconditions.checkNotEmpty(decodePaths);
        this.decodePaths = decodePaths;
        // Built once here so every failure reuses it; e.g. InputStream, Bitmap and Drawable
        // classes give Failed LoadPath{InputStream->Bitmap->Drawable}.
        failureMessage = StringJoinUtils.newStringBuilder("Failed LoadPath{")
                .append(dataClass.getSimpleName())
                .append("->")
                .append(resourceClass.getSimpleName())
                .append("->")
                .append(transcodeClass.getSimpleName())
                .append("}").toString();
    }

    public Class<Data> getDataClass() {
        return dataClass;
    }

    public Resource<Transcode> load(DataFetcher<Data> fetcher, @NonNull Options options, int width, int height,
            Decoder2.ResourceCallback<ResourceType> resourceCallback) throws GlideException {
        Resource<Transcode> result = null;

        List<Throwable> exceptions = listPool.acquire();
        Preconditions.checkNotNull(exceptions, "Argument must not be null");

        try {
            int i = 0;

            for (int size = decodePaths.size(); i < size; i++) {
                Decoder2<Data, ResourceType, Transcode> path = decodePaths.get(i);

                try {
                    // A GlideException from one path is kept and the next path is tried; any other
                    // exception leaves the loop and is not caught here.
                    result = path.decode(fetcher, width, height, options, resourceCallback);
                } catch (GlideException e) {
                    exceptions.add(e);
                }

                if (result != null) {
                    break;
                }
            }

            if (result == null) {
                // The exceptions are copied because the pooled list goes back to the pool in the
                // finally block; a path that returned null without throwing adds nothing to the
                // list.
                throw new GlideException(failureMessage, new ArrayList<>(exceptions));
            }

            return result;
        } finally {
            listPool.release(exceptions);
        }
    }

    @Override
    public String toString() {
        return StringJoinUtils.newStringBuilder("LoadPath{decodePaths=")
                .append(Arrays.toString(decodePaths.toArray()))
                .append('}').toString();
    }
}
