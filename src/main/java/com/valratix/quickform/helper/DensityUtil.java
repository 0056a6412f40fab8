/*
 * Converts dp to pixels by display density: dip2px rounds to the nearest int (10 dp at 1.5 gives
 * 15), while applyDimensionDp keeps the float.
 */
package com.valratix.quickform.helper;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float applyDimensionDp(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
