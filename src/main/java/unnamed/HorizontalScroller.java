/*
 * Maps ScrollerBase's axis-free operations onto the X axis: touch positions come from the event's
 * X, and scroll and fling move only along X with Y kept at zero.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class HorizontalScroller extends ScrollerBase {
    public HorizontalScroller(Context context, ScrollerBase.ScrollListener scrollListener) {
        super(context, scrollListener);
    }

    @Override
    public float getPosition(MotionEvent e) {
        return e.getX();
    }

    @Override
    public int getCurrent() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getFinal() {
        return this.scroller.getFinalX();
    }

    @Override
    public void startScroll(int distance, int duration) {
        this.scroller.startScroll(0, 0, distance, 0, duration);
    }

    @Override
    public void fling(int viewWidth, int velocityX, int velocityY) {
        // Velocity is negated, so a rightward finger fling (positive velocityX) drives X downward
        // from viewWidth; bounds of ±2147483647 leave X effectively unlimited.
        this.scroller.fling(viewWidth, 0, -velocityX, 0, -2147483647, 2147483647, 0, 0);
    }
}
