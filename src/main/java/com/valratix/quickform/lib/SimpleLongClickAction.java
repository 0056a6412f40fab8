/*
 * On long click, shows the given labels in a picker dialog and passes the chosen index, with the
 * element and view, to the IQSimpleLongClickAction callback. The element and view are kept only as
 * weak references between the click and the choice.
 */
package com.valratix.quickform.lib;

import android.content.DialogInterface;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.helper.PickerHelper;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;

public class SimpleLongClickAction implements IQLongClickAction, PickerHelper.OnAlertSelectId,
		DialogInterface.OnCancelListener {
	public IQSimpleLongClickAction simpleLongClickAction;
	public WeakReference<QElement> elementWeakReference;
	public WeakReference<QViewItem> viewItemWeakReference;
	public String[] items;
	public SimpleLongClickAction(String[] items, IQSimpleLongClickAction simpleLongClickAction) {
		this.items=items;
		this.simpleLongClickAction = simpleLongClickAction;
	}


	@Override
	public void onLongClickAction(QElement element, QViewItem viewItem) {
		// Null or empty items show no dialog. The weak references may be cleared before a choice
		// is made, so the callback can then get null.
		if (items != null && items.length > 0) {
			elementWeakReference = new WeakReference<QElement>(element);
			viewItemWeakReference = new WeakReference<QViewItem>(viewItem);
			PickerHelper.showAlert(viewItem.getContext(), "", items, 0, "", this, this);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(int requestCode, int which) {
		// The index is checked against items; cancelling the dialog does nothing.
		if (which < items.length && simpleLongClickAction!=null) {
			simpleLongClickAction.onSimpleLongClickAction(elementWeakReference.get(), viewItemWeakReference.get(), which);
		}
	}

}
