/*
 * Plain mutable holder of GIF header data: size, color table, background color, frame list and
 * count, and a status.
 */
package unnamed;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {

  public int width;
  public int height;
  @ColorInt
  public int[] colors = null;
  @ColorInt
  public int backgroundColor;
  public int status = 0;
  public int numFrames = 0;
  public GifFrame currentFrame;
  /**
   * The frames list is final and starts empty; numFrames is a separate field that this class does
   * not keep in step with it.
   */
  public final List<GifFrame> frames =
          new ArrayList<>();
  public int pixelAspect;
  public boolean flag;
  public int bgIndex;
  public int lastIndex = -1;

  public int getHeight() {
    return height;
  }

  public int getNumFrames() {
    return numFrames;
  }

  public int getStatus() {
    return status;
  }

  public int getWidth() {
    return width;
  }
}
