/*
 * Callback for a button action, given the element and its QViewItem.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.ui.QViewItem;

public interface IQButtonAction {
	public void onButtonAction(QElement element, QViewItem viewItem);
}
