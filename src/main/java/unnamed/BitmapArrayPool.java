/*
 * Adapts a BitmapPool, plus an optional array pool, to the ObjectPools.PoolAdapter calls. Bitmaps
 * always come from and go back to the bitmap pool. Byte and int arrays come from the array pool
 * when one was given; otherwise they are newly allocated, and released arrays are simply dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Hands out bitmaps from a {@link BitmapPool} and arrays from an optional array pool.
 */
public final class BitmapArrayPool implements ObjectPools.PoolAdapter {
  public final BitmapPool bitmapPool;
  /**
   * Null when built with the one-argument constructor, which is why every array method checks it
   * first.
   */
  @Nullable
  public final ArrayPool2 arrayPool;

  public BitmapArrayPool(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
    arrayPool = null;
  }

  public BitmapArrayPool(BitmapPool bitmapPool, @Nullable ArrayPool2 arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @NonNull
  @Override
  public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
    return bitmapPool.getDirty(width, height, config);
  }

  @Override
  public void release(@NonNull Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  @NonNull
  @Override
  public byte[] obtainByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    } else {
      return arrayPool.get(size, byte[].class);
    }
  }

  @NonNull
  @Override
  public int[] obtainIntArray(int size) {
    if (arrayPool == null) {
      return new int[size];
    } else {
      return arrayPool.get(size, int[].class);
    }
  }

  @Override
  public void release(@NonNull byte[] bytes) {
    if (arrayPool == null) {
      // With no array pool there is nowhere to keep the array, so it is left to the garbage
      // collector.
      return;
    }
    arrayPool.put(bytes);
  }

  @Override
  public void release(@NonNull int[] array) {
    if (arrayPool == null) {
      return;
    }
    arrayPool.put(array);
  }
}
