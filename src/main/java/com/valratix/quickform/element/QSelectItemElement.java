/*
 * Makes one clickable row of a QSelectSection, identified by its position in that section's item
 * list: before drawing it takes its title, optional image and checkmark from the section, and a
 * tap toggles that position's selection and refreshes the section's rows.
 */
package com.valratix.quickform.element;

import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.ui.QViewItem;

public class QSelectItemElement extends QLabelElement {
	public int index;

	public QSelectItemElement(int index) {
		super();
		this.index = index;
	}

	@Override
	public boolean clickable() {
		return true;
	}

	@Override
	public void beforeApplyAppearance(QViewItem itemView) {
		QSection section = getRealSection();
		// Rows outside a QSelectSection, or whose section link is gone, keep their own appearance.
		if (section != null && section instanceof QSelectSection) {
			QSelectSection selectSection = (QSelectSection) section;
			setTitle(selectSection.getItems().get(index));
			// Images are looked up only when the image list is non-empty, and then by the same
			// index as the title.
			if (selectSection.getImageItems() != null
					&& selectSection.getImageItems().size() > 0) {
				setImageName(selectSection.getImageItems().get(index));
			}
			if (selectSection.getSelectedIndexes().indexOf(index) >= 0) {
				setAccessoryType(QAccessoryType.AccessoryCheckmark);
			} else {
				setAccessoryType(QAccessoryType.AccessoryNone);
			}
		}
	}

	public int getIndex() {
		return index;
	}

	@Override
	public void performAction(QViewItem view) {
		super.performAction(view);
		QSection section = getRealSection();
		if (section != null && section instanceof QSelectSection) {
			QSelectSection selectSection = (QSelectSection) section;
			selectSection.toggle(index);
			selectSection.refreshView();
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
