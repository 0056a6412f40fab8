/*
 * Glide bitmap transformation that delegates center-cropping to Transformations.centerCrop.
 * Identity is by type alone, so any two instances are equal, share one constant hash, and feed the
 * same ID bytes into the disk cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CenterCropTransformation extends Transformation {
    /**
     * Fixed identifier bytes written into each disk cache key, so cached results of this transform
     * share one key component.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return Transformations.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        // This constant agrees with equals, because every instance is equal to every other.
        return "com.bumptech.glide.load.resource.bitmap.CenterCrop".hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
