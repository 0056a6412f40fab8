package com.valratix.quickform.element;

import android.view.Gravity;
import android.widget.TextView;

import com.valratix.quickform.ui.QLabelViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * common custom empty list element,which can be shown when a list is empty
 */
public class QEmptyListElement extends QLabelElement {
	public QEmptyListElement(String text) {
		setTitle(text);
	}

	@Override
	public void afterApplyAppearance(QViewItem item) {
		// make text center
		QLabelViewItem labelItem = (QLabelViewItem) item;
		TextView textLabel = labelItem.getLabel();

		textLabel.setGravity(Gravity.CENTER);
	}
}
