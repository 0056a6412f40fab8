package com.valratix.quickform.helper;

import android.graphics.Bitmap;

/**
 * Turns one bitmap into another, for example to apply a color effect before display.
 */
public interface IBitmapDealer {
	/**
	 * deal with selected bitmap.
	 * @param src
	 * @return
	 */
	Bitmap deal(Bitmap src);
}
