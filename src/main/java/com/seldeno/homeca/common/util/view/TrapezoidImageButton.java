/*
 * An ImageButton that only takes touches landing on pixels it actually draws, so a shaped image
 * with transparent corners reacts only on its visible area. onTouchEvent asks hitTest about each
 * ACTION_DOWN and declines the gesture on a miss, while later events go to normal button handling.
 */
package com.seldeno.homeca.common.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class TrapezoidImageButton extends ImageButton {

    public TrapezoidImageButton(Context context) {
        super(context);
    }

    public TrapezoidImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapezoidImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // True when the point lies inside the view on a pixel that is not fully transparent.
    public boolean hitTest(float x, float y) {
        // Renders the whole view into a new full-size bitmap on every call, so the view must be
        // laid out with nonzero width and height, or createBitmap throws.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        this.draw(c);
        int xx = (int) x;
        int yy = (int) y;
        // Points outside the bounds count as transparent instead of reading out of range; x = -0.5
        // casts to 0 and is tested, x = -1.5 casts to -1 and gives 0.
        int color = xx < 0 || xx >= getWidth() ||
                yy < 0 || yy >= getHeight() ? 0 : bmp.getPixel(xx, yy);
        // Only the alpha byte matters: alpha 0 misses whatever the RGB, and alpha 1 already hits.
        return (color & 0xFF000000) == 0 ? false : true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is filtered; after a down on a visible pixel, MOVE and UP pass through
        // even over transparent areas. Returning false on a missed down declines the gesture, so
        // the rest of it is not delivered here.
        return ((hitTest(event.getX(), event.getY()) || event.getAction() != MotionEvent.ACTION_DOWN)
                ? super.onTouchEvent(event)
                : false);
    }
}
