// Stand-in for the swipe library's SwipeLayout, which no registry serves: a row whose last child (the surface)
// slides left on a swipe, or on open(), to show the first child (the action views, laid out at the right end).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
	private float downX;
	private boolean opened;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int dragDistance() {
		return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
	}

	private void slide(float x) {
		if (getChildCount() < 2)
			return;
		getChildAt(0).setVisibility(x < 0 ? VISIBLE : INVISIBLE);
		getChildAt(getChildCount() - 1).setTranslationX(x);
	}

	/**
	 * Here open() and close() move the row at once. The swipe library's open() and close() animate
	 * the slide.
	 */
	public void open() {
		opened = true;
		slide(-dragDistance());
	}

	public void close() {
		opened = false;
		slide(0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		slide(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			downX = ev.getX();
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2)
			return super.onTouchEvent(ev);
		float x = ev.getX() - downX - (opened ? dragDistance() : 0);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			slide(Math.max(-dragDistance(), Math.min(0, x)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (-x > dragDistance() / 2)
				open();
			else
				close();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
