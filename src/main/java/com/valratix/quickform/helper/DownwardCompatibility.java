/*
 * Sets a view's background from a drawable resource, using setBackground from API 16 and
 * setBackgroundDrawable before that.
 */
package com.valratix.quickform.helper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class DownwardCompatibility {
	@SuppressWarnings("deprecation")
	public static void setBackground(View view, int resId) {
		Drawable drawable = view.getResources().getDrawable(resId);
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
