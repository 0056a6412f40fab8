package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * A module that only registers components and receives no configuration callbacks.
 */
public abstract class BaseGlideModule implements ComponentRegistrar {

  /**
   * Subclasses override this only when they add to the registry; the default leaves it untouched.
   */
  @Override
  public void registerComponents(@NonNull Context context, @NonNull ProjectConfig projectConfig,
                                 @NonNull Registry registry) {
    // Intentionally empty.
  }
}
