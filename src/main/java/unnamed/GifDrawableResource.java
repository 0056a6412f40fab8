/*
 * Resource wrapper for a GifDrawable that reports the drawable's own size and prepares its first
 * frame for drawing on initialize. On recycle it stops playback before releasing the drawable.
 */
package unnamed;

import android.support.annotation.NonNull;

public class GifDrawableResource extends BaseResource<GifDrawable> implements Initializable {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    @NonNull
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    @Override
    public void initialize() {
        this.resource.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        this.resource.stop();
        this.resource.recycle();
    }
}
