/*
 * A LinearLayout that forwards each size change to an optional listener after the superclass has
 * handled it. When no listener is set, the change is ignored.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化时通知监听器的LinearLayout
 * 
 */
public class ExpendLinearLayout extends LinearLayout {

	// 控件大小变化监听器
	public ResizeListener resizeListener;

	public ExpendLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (resizeListener != null) {
			resizeListener.OnResize(w, h, oldw, oldh);
		}

	}

	public void setOnResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	public interface ResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

}
