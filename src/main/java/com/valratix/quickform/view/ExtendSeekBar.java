/*
 * SeekBar subclass whose getSeekBarThumb returns the thumb drawable from getThumb to callers
 * outside the view.
 */
package com.valratix.quickform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar that hands out its thumb drawable.
 */
public class ExtendSeekBar extends SeekBar {
	public ExtendSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Drawable getSeekBarThumb() {
		return getThumb();
	}
}
