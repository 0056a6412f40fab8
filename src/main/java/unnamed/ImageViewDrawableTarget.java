/*
 * Image target that shows a loaded Drawable by setting it directly on the wrapped ImageView; a
 * null drawable clears the view's image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {
    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public ImageViewDrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }
}
