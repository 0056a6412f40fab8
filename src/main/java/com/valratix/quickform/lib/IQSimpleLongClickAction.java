/*
 * Callback for a long click that also receives an int action along with the element and its
 * QViewItem.
 */
package com.valratix.quickform.lib;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.ui.QViewItem;

public interface IQSimpleLongClickAction {
	void onSimpleLongClickAction(QElement element, QViewItem viewItem, int action);
}
