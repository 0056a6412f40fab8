/*
 * Wraps a Drawable as a resource whose size is estimated from its intrinsic dimensions and whose
 * recycle step does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public final class DrawableResource extends BaseResource<Drawable> {
  public DrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Override
  public int getSize() {
    // Counts four bytes per pixel, so a 10 by 20 drawable gives 800; a width of -1 with a positive
    // height gives a negative product, which the max raises to 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // do nothing.
  }

  @NonNull
  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }
}
