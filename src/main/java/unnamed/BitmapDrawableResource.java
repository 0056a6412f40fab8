package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Adapts a Bitmap resource to BitmapDrawable; size, recycling and initialization all delegate to
 * the wrapped resource.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>,
        Initializable {
  public final Resources resources;
  public final Resource<Bitmap> bitmapResource;

  @Deprecated
  public static BitmapDrawableResource obtain(Context context, Bitmap bitmap) {
    // If BitmapResource.obtain yields null, this returns null too, since casting null succeeds.
    return (BitmapDrawableResource) obtain(
            context.getResources(), BitmapResource.obtain(bitmap, ProjectConfig.get(context).getBitmapPool()));
  }

  @Deprecated
  public static BitmapDrawableResource obtain(
          Resources resources, BitmapPool bitmapPool, Bitmap bitmap) {
    return (BitmapDrawableResource) obtain(resources, BitmapResource.obtain(bitmap, bitmapPool));
  }

  /**
   * Returns a new {@link BitmapDrawableResource} wrapping the given {@link Resource} if the given
   * {@link Resource} is non-null and null if the given resource is null.
   *
   * @param resources Used to create a new {@link BitmapDrawable}.
   * @param bitmapResource A resource wrapping the {@link android.graphics.Bitmap} to wrap in a new
   *                       {@link BitmapDrawableResource}.
   */
  @Nullable
  public static Resource<BitmapDrawable> obtain(@NonNull Resources resources,
                                                @Nullable Resource<Bitmap> bitmapResource) {
    if (bitmapResource == null) {
      return null;
    }
    return new BitmapDrawableResource(resources, bitmapResource);
  }

  public BitmapDrawableResource(
          @NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
      Preconditions.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
      Preconditions.checkNotNull(bitmapResource, "Argument must not be null");
    this.bitmapResource = bitmapResource;
  }

  @NonNull
  @Override
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @NonNull
  @Override
  public BitmapDrawable get() {
    // Each call returns a fresh BitmapDrawable; callers should not expect the same instance twice.
    return new BitmapDrawable(resources, bitmapResource.get());
  }

  @Override
  public int getSize() {
    // The size reported is the wrapped bitmap resource's size; the drawable wrapper adds nothing
    // to it.
    return bitmapResource.getSize();
  }

  @Override
  public void recycle() {
    // Delegates to the wrapped resource; this class keeps no state of its own to release.
    bitmapResource.recycle();
  }

  @Override
  public void initialize() {
    // Forwards only when the wrapped resource supports initialization; otherwise does nothing.
    if (bitmapResource instanceof Initializable) {
      ((Initializable) bitmapResource).initialize();
    }
  }
}
