package com.valratix.quickform.helper;

import android.widget.ImageView;

import com.valratix.quickform.element.QElement;

/**
 * Loads the image named by path into view. The element lets an implementation read per-element
 * settings.
 */
public interface IImageLoader {
	/**
	 * load the image described by path into view.
	 * @param element
	 * @param view
	 * @param path
	 */
	void loadImage(QElement element, ImageView view, String path);
}
