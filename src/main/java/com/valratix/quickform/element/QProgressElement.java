package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QProgressViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * A label row with a progress bar; value is an Integer from 0 to maximumValue.
 */
public class QProgressElement extends QLoadingElement {
	public int maximumValue;

	public QProgressElement(String title, int value, int maximumValue) {
		super(title);
		// Not clamped; callers keep it between 0 and maximumValue.
		this.value = value;
		this.maximumValue = maximumValue;
	}

	public int getMaximumValue() {
		return maximumValue;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		return new QProgressViewItem(context, null);
	}
}
