/*
 * Declares a pool that takes bitmaps back through put and hands them out by width, height and
 * config, with size and memory controls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapPool {
    long getMaxSize();

    void setSizeMultiplier(float sizeMultiplier);

    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
