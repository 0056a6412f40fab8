package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QSeekBarViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * A label row with a seek bar; value is an Integer from 0 to maximumValue.
 */
public class QSeekBarElement extends QLabelElement {
	public int maximumValue;

	public QSeekBarElement(String title, int value, int maximumValue) {
		setTitle(title);
		// Not clamped; callers keep it between 0 and maximumValue.
		this.value = value;
		this.maximumValue = maximumValue;
	}

	public int getMaximumValue() {
		return maximumValue;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		return new QSeekBarViewItem(context, null);
	}
}
