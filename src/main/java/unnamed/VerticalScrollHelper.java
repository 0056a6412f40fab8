/*
 * Adapts the scroller base to the vertical axis, reading Y coordinates and driving only the Y
 * component of the shared scroller.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class VerticalScrollHelper
		extends ScrollerBase
{
	public VerticalScrollHelper(Context context, ScrollerBase.ScrollListener scrollListener)
	{
		super(context, scrollListener);
	}

	@Override
	public float getEventY(MotionEvent event) {
		return event.getY();
	}

	@Override
	public int getCurrentPosition() {
		return scroller.getCurrY();
	}

	@Override
	public int getFinalPosition() {
		return scroller.getFinalY();
	}

	@Override
	public void startScroll(int distance, int duration) {
		scroller.startScroll(0, 0, 0, distance, duration);
	}

	@Override
	public void fling(int startPosition, int limit, int velocity) {
		// Velocity is negated, and the Y bounds span nearly the whole int range, so these bounds
		// do not clamp the fling.
		scroller.fling(0, startPosition, 0, -velocity, 0, 0, -2147483647, 2147483647);
	}
}
