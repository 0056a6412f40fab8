package unnamed;

import android.graphics.Bitmap;

/**
 * Differs from NonPoolingBitmapPool only by ignoring put; everything else is inherited.
 */
public class DiscardingBitmapPool extends NonPoolingBitmapPool {
    // Bitmaps handed back are not kept.
    @Override
    public void put(Bitmap bitmap) {

    }
}
