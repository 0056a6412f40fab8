/*
 * Loads a String model by turning it into a Uri and delegating to a Uri loader of the same data
 * type. Empty input gives no load data, a string starting with '/' or lacking a scheme is treated
 * as a file path, and anything else keeps its parsed scheme. Each nested factory builds this
 * loader around the Uri loader the registry provides for one data type (file descriptor, stream or
 * asset descriptor) and has nothing to release on teardown.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    public static Uri toUri(String string) {
        return Uri.fromFile(new File(string));
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height,
                                        @NonNull Options options) {
        Uri uri;
        // TextUtils.isEmpty is also true for null, so both lead to a null result below.
        if (TextUtils.isEmpty(model)) {
            uri = null;
        } else if (model.charAt(0) == '/') {
            uri = toUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = toUri(model);
            }
        }
        return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Every string is accepted here; empty ones instead end with buildLoadData returning null.
        return true;
    }

    /**
     * Loads {@link ParcelFileDescriptor}s from Strings.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(Registry factories) {
            return new StringUriLoader<>(factories.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Loads streams from Strings by first determining if they are local file paths or URIs then
     * delegating to an appropriate loader for the resulting URI.
     */
    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(Registry factories) {
            return new StringUriLoader<>(factories.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Loads {@link AssetFileDescriptor}s from Strings.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(Registry multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
