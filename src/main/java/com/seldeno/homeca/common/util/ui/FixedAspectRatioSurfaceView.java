/*
 * A SurfaceView that sizes itself so that its height equals its width times aspectRatio. The ratio
 * comes from styled attribute index 0, defaulting to 0.75, and can be changed later. When that
 * height exceeds the available height, the view fits to the height and narrows instead.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.ixtevan.sjkd.xk.R;

/**
 * 固定宽高比的SurfaceView
 *
 */
public class FixedAspectRatioSurfaceView extends SurfaceView {

	// 高度与宽度之比
	public float aspectRatio;

	public FixedAspectRatioSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioSurfaceView);
		aspectRatio = a.getFloat(0, 0.75f);
		a.recycle();
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);

		float actualWidth = width;
		float actualHeight = actualWidth * aspectRatio;
		// E.g. 400×200 at ratio 0.75 wants height 300, which is over 200, so the width becomes 200
		// / 0.75 ≈ 266 and the height 200.
		if (actualHeight > height) {
			// height is too big, fit to height and make width smaller
			actualWidth = height / aspectRatio;
			actualHeight = height;
		}

		// If either side works out to zero, the raw spec sizes are kept.
		if ((actualWidth * actualHeight) > 0) {
			width = (int) actualWidth;
			height = (int) actualHeight;
		}

		setMeasuredDimension(width, height);
	}

	public void setAspectRatio(float ratio) {
		aspectRatio = ratio;
		invalidate();
		// Re-measures so onMeasure applies the new ratio.
		requestLayout();
	}
}
