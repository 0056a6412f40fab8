package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QBadgeViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * 带badge
 * 
 *
 */
public class QBadgeElement extends QLabelElement {

	public QBadgeElement() {
		super();
	}

	public QBadgeElement(String title) {
		super(title);
	}

	public QBadgeElement(String title, String value) {
		super(title, value);
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		// Supplies the badge row view in place of the label's default row.
		return new QBadgeViewItem(context, null);
	}
}
