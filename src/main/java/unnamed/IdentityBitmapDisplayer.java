/*
 * Implements BitmapDisplayer by returning the given bitmap unchanged, without touching the
 * ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class IdentityBitmapDisplayer
    implements BitmapDisplayer
{

    public IdentityBitmapDisplayer()
    {
    }

    @Override
    public Bitmap display(Bitmap bitmap, ImageView imageview)
    {
        return bitmap;
    }
}
