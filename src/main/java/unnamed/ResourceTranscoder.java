/*
 * Converts a resource of type Z into a resource of type R using the given options. The result may
 * be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ResourceTranscoder<Z, R> {

  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode,
      @NonNull Options options);
}
