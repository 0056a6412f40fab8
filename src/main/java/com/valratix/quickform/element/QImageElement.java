/*
 * Image element that names an image and can carry a custom IBitmapDealer, shown through a
 * QImageViewItem.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.helper.IBitmapDealer;
import com.valratix.quickform.ui.QImageViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QImageElement extends QRootElement {

	public String imageName;
	/**
	 * want your custom image dealer,you can implement this
	 */
	public IBitmapDealer bitmapDealer = null;

	/**
	 * The bitmap dealer stays null here; only the two-argument constructor sets one.
	 */
	public QImageElement(String name) {
		this.imageName = name;
	}

	public QImageElement(String name, IBitmapDealer dealer) {
		this.imageName = name;
		this.bitmapDealer = dealer;
	}

	@Override
	public boolean clickable() {
		// Only the element's own action counts; a root-level action that performAction would fall
		// back to does not make the image clickable.
		return getAction() != null;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		QImageViewItem item = new QImageViewItem(context, null);
		return item;
	}

	public IBitmapDealer getBitmapDealer() {
		return bitmapDealer;
	}

	public String getImageName() {
		return imageName;
	}

	/**
	 * set a image bitmap dealer
	 * 
	 * @param bitmapDealer
	 */
	public void setBitmapDealer(IBitmapDealer bitmapDealer) {
		this.bitmapDealer = bitmapDealer;
	}

	/**
	 * set image name
	 * 
	 * @param imageName
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
