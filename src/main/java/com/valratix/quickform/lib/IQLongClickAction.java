/*
 * Callback for a long click, given the element and its QViewItem.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.ui.QViewItem;

public interface IQLongClickAction {
	void onLongClickAction(QElement element, QViewItem viewItem);
}
