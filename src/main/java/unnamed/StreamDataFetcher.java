/*
 * Fetcher that lets one InputStream be read again from its start: the stream is wrapped in a
 * pooled-buffer RecyclableBufferedInputStream and marked once at construction, each rewindAndGet
 * resets to that mark, and cleanup releases the wrapper. The nested factory builds one fetcher per
 * stream, all sharing its array pool.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDataFetcher implements DataFetcher<InputStream> {
    public final RecyclableBufferedInputStream bufferedStream;

    public StreamDataFetcher(InputStream input, ArrayPool2 byteArrayPool) {
        bufferedStream = new RecyclableBufferedInputStream(input, byteArrayPool);
        // The mark limit is 5 * 1024 * 1024 = 5,242,880 bytes; reading further before a reset may
        // make reset fail.
        bufferedStream.mark(1024 * 1024 * 5);
    }

    @Override
    public void cleanup() {
        bufferedStream.release();
    }

    @NonNull
    @Override
    public InputStream rewindAndGet() throws IOException {
        bufferedStream.reset();
        return bufferedStream;
    }

    public static final class StreamDataFetcherFactory implements DataFetcher.Factory<InputStream> {
        public final ArrayPool2 arrayPool;

        public StreamDataFetcherFactory(ArrayPool2 arrayPool) {
            this.arrayPool = arrayPool;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataFetcher<InputStream> build(InputStream data) {
            return new StreamDataFetcher(data, arrayPool);
        }
    }
}
