/*
 * Callback for an editor action, given the element, its QViewItem, the action id and the KeyEvent,
 * returning a boolean.
 */
package com.valratix.quickform.lib;

import android.view.KeyEvent;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.ui.QViewItem;

public interface IQEntryDelegate {
	boolean onEditorAction(QElement element, QViewItem viewItem, int actionId, KeyEvent event);
}
