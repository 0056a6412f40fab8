/*
 * A contract for showing a Bitmap in an ImageView and returning a Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    public Bitmap display(Bitmap bitmap,ImageView imageView);
}
