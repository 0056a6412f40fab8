/*
 * Model loader that offers an InputStream for a MediaStore video Uri. handles() accepts only
 * MediaStore video Uris. buildLoadData returns null unless the size counts as thumbnail size and
 * the FRAME_TIME option is exactly -1. The nested Factory creates a new loader on each build call
 * from the context it was given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

public class VideoThumbnailLoader implements ModelLoader<Uri, InputStream> {

    public final Context appContext;

    public VideoThumbnailLoader(Context context) {
        // The application context is kept instead of the one passed in, so an Activity is not
        // retained; the Factory passes its context on unchanged, so this is where it is narrowed.
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                  @NonNull Options options) {
        if (MediaStoreUtils.isThumbnailSize(width, height)) {
            Long frameTimeMicros = options.get(VideoOptions.FRAME_TIME);
            // A missing frame time and any value other than -1 both return null; for example, 0 or
            // 1000000 give no load data.
            if (frameTimeMicros == null || frameTimeMicros != -1L){
                return null;
            }
            // The first argument is built from the Uri alone, and the fetcher comes from
            // FetcherFactory using the application context.
            return new LoadData<>(new UriDataFetcher(uri), FetcherFactory.buildVideoFetcher(appContext, uri));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtils.isMediaStoreVideoUri(uri);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context appContext;

        public Factory(Context context) {
            // The context is stored as given; each built loader narrows it to the application
            // context itself.
            appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(
                @NonNull Registry multiFactory) {
            return new VideoThumbnailLoader(appContext);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


}
