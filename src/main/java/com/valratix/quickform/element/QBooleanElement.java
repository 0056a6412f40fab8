package com.valratix.quickform.element;

import android.content.Context;
import android.view.ViewGroup;

import com.valratix.quickform.ui.QBooleanViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * A label row with a switch; value is a Boolean, labels are the switch texts {off, on}.
 */
public class QBooleanElement extends QLabelElement {
	public String[] labels;

	public QBooleanElement(String title, boolean value) {
		setTitle(title);
		// Stored in the inherited value; readers cast it back to Boolean.
		this.value = value;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		return new QBooleanViewItem(context, null);
	}
}
