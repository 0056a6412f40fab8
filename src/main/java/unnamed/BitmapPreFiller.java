/*
 * Pre-fills the bitmap pool. preFill turns builders into specs and fills in any missing config
 * from the decode format. It then splits the free space across the specs by weight into bitmap
 * counts and posts a PreFillRunner to the main thread. Only one fill is pending at a time, because
 * a new call cancels the previous runner first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;

import java.util.HashMap;
import java.util.Map;

public final class BitmapPreFiller {
    /**
     * Holds the memory cache despite its name; its unused space is part of the pre-fill budget.
     */
    public final MemoryCache pool;
    public final BitmapPool sizeStrategy;
    public final DecodeFormat decodeFormat;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PreFillRunner pendingFill;

    public BitmapPreFiller(MemoryCache pool, BitmapPool sizeStrategy, DecodeFormat decodeFormat) {
        this.pool = pool;
        this.sizeStrategy = sizeStrategy;
        this.decodeFormat = decodeFormat;
    }

    // Splits the free cache and pool space among the sizes by weight.
    @VisibleForTesting
    public PreFillAllocation computeSizeMap(PreFillSpec... sizes) {
        // The budget is cache headroom plus the whole pool size: a 10,000,000-byte cache holding
        // 4,000,000 bytes, with a 6,000,000-byte pool, gives 12,000,000.
        long availableSize = this.pool.getMaxSize() - this.pool.getCurrentSize() + this.sizeStrategy.getMaxSize();

        int sizeTotal = 0;
        for (PreFillSpec size : sizes) {
            sizeTotal += size.getWeight();
        }

        float scaleFactor = (float)availableSize / (float)sizeTotal;
        Map<PreFillSpec, Integer> mapSizeWeights = new HashMap<>();

        for (PreFillSpec size : sizes) {
            int targetSize = Math.round((float)size.getWeight() * scaleFactor);
            int bytesPerBitmap = QueueFactory.getBitmapByteSize(size.getWidth(), size.getHeight(), size.getConfig());
            // With weights 1 and 3 the scale is 3,000,000 per unit, so the weight-1 spec targets
            // 3,000,000 bytes; at 40,000 bytes per bitmap that is 75 bitmaps, and integer division
            // drops any remainder.
            int bitmapsNeeded = targetSize / bytesPerBitmap;
            mapSizeWeights.put(size, Integer.valueOf(bitmapsNeeded));
        }

        return new PreFillAllocation(mapSizeWeights);
    }

    public void preFill(PreFillSpec.Builder... bitmapAttributeBuilders) {
        if(this.pendingFill != null) {
            this.pendingFill.cancel();
        }

        PreFillSpec[] sizes = new PreFillSpec[bitmapAttributeBuilders.length];

        for(int fill = 0; fill < bitmapAttributeBuilders.length; ++fill) {
            PreFillSpec.Builder builder = bitmapAttributeBuilders[fill];
            if(builder.getConfig() == null) {
                // ARGB_8888 is chosen only for the two ARGB_8888 preferences, otherwise RGB_565;
                // builders that already have a config keep it.
                builder.setConfig(this.decodeFormat != DecodeFormat.PREFER_ARGB_8888 && this.decodeFormat != DecodeFormat.PREFER_ARGB_8888_DISALLOW_HARDWARE?Bitmap.Config.RGB_565: Bitmap.Config.ARGB_8888);
            }
            sizes[fill] = builder.build();
        }

        PreFillAllocation bitmapSizeWeights = this.computeSizeMap(sizes);
        this.pendingFill = new PreFillRunner(this.sizeStrategy, this.pool, bitmapSizeWeights);
        this.mainHandler.post(this.pendingFill);
    }
}
