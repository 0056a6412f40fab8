/*
 * Segment element built from an array of titles, with a gravity that defaults to center. Its view
 * is a QHypeLinkSegmentViewItem, and its current value is written into dic under its key through
 * ObjectHelper.setPathValue.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valratix.quickform.helper.ObjectHelper;
import com.valratix.quickform.ui.QHypeLinkSegmentViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * hype link segment built from a list of titles
 */
public class QHypeLinkSegmentElement extends QRootElement {

	public String[] titles;
	public int gravity = Gravity.CENTER;

	public QHypeLinkSegmentElement(String[] array) {
		this.titles = array;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		QHypeLinkSegmentViewItem item = new QHypeLinkSegmentViewItem(context,
				null);
		return item;
	}

	@Override
	public void fetchValueInToObject(Object dic) {
		// Without a key there is no path to write to, so dic is left unchanged.
		if (TextUtils.isEmpty(getKey())) {
			return;
		}

		// add to dic
		ObjectHelper.setPathValue(dic, getKey(), getValue());
	}

	public int getGravity() {
		return gravity;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

}
