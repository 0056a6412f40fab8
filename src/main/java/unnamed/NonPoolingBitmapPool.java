package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * BitmapPool that keeps nothing: each get allocates a new bitmap, put recycles the bitmap at once,
 * and the size and memory calls have no effect.
 */
public class NonPoolingBitmapPool implements BitmapPool {
  @Override
  public long getMaxSize() {
    return 0;
  }

  @Override
  public void setSizeMultiplier(float sizeMultiplier) {
    // Do nothing.
  }

  @NonNull
  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @NonNull
  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    // A newly created bitmap is already blank, so the dirty variant can share get.
    return get(width, height, config);
  }

  @Override
  public void put(Bitmap bitmap) {
    // Recycling frees the pixel memory, so the caller must not use the bitmap afterward.
    bitmap.recycle();
  }

  @Override
  public void clearMemory() {
    // Do nothing.
  }

  @Override
  public void trimMemory(int level) {
    // Do nothing.
  }
}
