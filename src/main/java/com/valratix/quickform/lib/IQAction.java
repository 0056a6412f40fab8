/*
 * Callback for an action, given the element and its QViewItem.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.ui.QViewItem;

public interface IQAction {
	void onAction(QElement element, QViewItem viewItem);
}
