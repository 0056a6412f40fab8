/*
 * Both decode callbacks are no-ops, so completion and bounds events are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

public class DecodeListener implements ImageDecoder.DecodeCallback {
  @Override
  public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {

  }

  @Override
  public void onObtainBounds() {

  }
}
