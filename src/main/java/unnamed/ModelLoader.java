/*
 * Turns a model into LoadData, which holds the key for the data, any alternate keys and the
 * DataFetcher that retrieves it. handles tells whether a model is supported, and buildLoadData may
 * return null for a given model, width, height and options.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

  class LoadData<Data> {
    public final Key key;
    public final List<Key> alternateKeys;
    public final DataFetcher<Data> fetcher;

    public LoadData(@NonNull Key key, @NonNull DataFetcher<Data> fetcher) {
      // The one-key form passes an immutable empty list, so such a LoadData has no alternate keys.
      this(key, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(@NonNull Key sourceKey, @NonNull List<Key> alternateKeys,
        @NonNull DataFetcher<Data> fetcher) {
      // Each argument goes through Preconditions.checkNotNull before it is stored.
      Preconditions.checkNotNull(sourceKey, "Argument must not be null");
      this.key = sourceKey;
      Preconditions.checkNotNull(alternateKeys, "Argument must not be null");
      this.alternateKeys = alternateKeys;
      Preconditions.checkNotNull(fetcher, "Argument must not be null");
      this.fetcher = fetcher;
    }
  }

  @Nullable
  LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull Options options);

  boolean handles(@NonNull Model model);
}
