/*
 * Transforms a resource to a target width and height; as a Glide Key it also identifies the
 * transformation.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

public interface ResourceTransformation<T> extends Key {
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
