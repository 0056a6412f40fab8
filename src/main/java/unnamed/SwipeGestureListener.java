/*
 * Gesture listener that consumes scrolls without acting on them and, on a fling, resets the
 * owner's scroll direction, passes the truncated velocities to dispatchScroll, and replaces any
 * queued handler messages 0 and 1 with an immediate message 0.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ScrollerBase owner;

    public SwipeGestureListener(ScrollerBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        owner.scrollDirection = 0;
        // The casts truncate toward zero, so -1234.9 becomes -1234.
        owner.dispatchScroll(owner.scrollDirection, (int)velocityX, (int)velocityY);

        // Cancel pending handler messages
        owner.handler.removeMessages(0);
        owner.handler.removeMessages(1);

        // Launch immediate handler action
        owner.handler.sendEmptyMessage(0);

        return true;
    }
}
