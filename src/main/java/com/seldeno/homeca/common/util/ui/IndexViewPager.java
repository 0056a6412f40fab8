/*
 * A ViewPager whose swiping is off until setScanScroll(true) is called. While scanScroll is false,
 * both touch methods return false, so drags are neither intercepted nor consumed and the pager
 * never moves by touch. Pages can still be changed through setCurrentItem.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能左右滑动的ViewPager
 * 
 */
public class IndexViewPager extends ViewPager {

	public boolean scanScroll = false;

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 是否可以滚动
		if (scanScroll) {
			// The superclass decides only when scrolling is enabled.
			return super.onInterceptTouchEvent(ev);
		} else {
			// 不处理点击事件
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scanScroll) {
			return super.onTouchEvent(ev);
		} else {
			// Declining the event stops the pager from handling the gesture.
			return false;
		}
	}



	/**
	 * 是否可以滚动
	 * 
	 * @param scanScroll
	 */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
