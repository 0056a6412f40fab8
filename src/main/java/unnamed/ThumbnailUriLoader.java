/*
 * Model loader that turns a media store image Uri into an InputStream, but only for
 * thumbnail-sized requests. Its Factory creates a new loader on every build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.InputStream;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public ThumbnailUriLoader(Context context) {
    // Keeps the application context instead of the caller's context, so the loader holds no
    // reference to a shorter-lived context.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width,
      int height, @NonNull Options options) {
    // handles accepts any media store image Uri. The size check happens here, and any
    // non-thumbnail size returns null, so this loader supplies no data for it.
    if (MediaStoreUtils.isThumbnailSize(width, height))
      return new LoadData<InputStream>(new UriDataFetcher(uri),
          FetcherFactory.buildImageFetcher(context, uri));

    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtils.isMediaStoreImageUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public Factory(Context context) {
      this.context = context;

    }

    @Override
    public void teardown() {

    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(Registry multiFactory) {
      // Each build call creates a new loader. teardown releases nothing, because the factory holds
      // only the context.
      return new ThumbnailUriLoader(context);
    }
  }

}
