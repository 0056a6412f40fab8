package com.valratix.quickform.element;

import android.view.View;

import com.valratix.quickform.helper.PickerHelper;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;

/**
 * 只能选择
 * 
 *
 */
public class QActionElement extends QEntryElement implements PickerHelper.OnAlertSelectId {

	public boolean showValue;
	public String[] items;

	public QActionElement(String title, String[] items, int selectedValue,
			boolean showValue) {
		setTitle(title);
		this.items = items;
		this.showValue = showValue;
		value = selectedValue;
	}

	@Override
	public void afterApplyAppearance(QViewItem viewItem) {
		QEntryViewItem cell = (QEntryViewItem) viewItem;
		cell.getTextValue().setVisibility(View.GONE);
		if (showValue) {
			cell.getValue().setVisibility(View.VISIBLE);
			// value must be an Integer index within items, or this cast or lookup fails.
			cell.getValue().setText(items[(Integer) value]);
		} else {
			cell.getValue().setVisibility(View.GONE);
		}
	}

	@Override
	public boolean canTaskFocus() {
		return false;
	}

	@Override
	public QAccessoryType getRealAccessoryType() {
		return QAccessoryType.AccessoryDisclosureIndicator;
	}

	@Override
	public void onClick(int number, int tag) {
		// Ignores tags outside the items array so value stays a valid index.
		if (tag < items.length) {
			setValue(tag);
			refreshView();
		}
	}

	@Override
	public void performAction(QViewItem viewItem) {
		// The picker always opens with index 0 preselected, not the current value.
		PickerHelper.showAlert(viewItem.getContext(), getTitle(), items, 0, "",
				this, null);
	}
}
