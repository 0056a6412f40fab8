/*
 * Makes a root element shown as a segmented tab bar; the selected tab's index sits in the
 * inherited value field and is written to the key path on fetch, while titles and icons are kept
 * as the arrays passed in.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valratix.quickform.helper.ObjectHelper;
import com.valratix.quickform.ui.QTabSegmentViewItem;
import com.valratix.quickform.ui.QViewItem;

public class QTabSegmentElement extends QRootElement {
	public String[] titles;
	public int[] icons;

	public QTabSegmentElement(String[] titles, int[] icons, int selectedIndex) {
		super();
		this.titles = titles;
		this.icons = icons;
		this.value = selectedIndex;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		// The parent view group is not passed on.
		return new QTabSegmentViewItem(context, null);
	}

	@Override
	public void fetchValueInToObject(Object entity) {
		if(TextUtils.isEmpty(getKey())){
			return;
		}
		ObjectHelper.setPathValue(entity, getKey(), getValue());
	}

	public int[] getIcons() {
		return icons;
	}

	public String[] getTitles() {
		return titles;
	}
}
