/*
 * Builds a single- or multi-choice list section: option labels live in items, optional images in
 * imageItems, and the choice in selectedIndexes, a list of item positions. Each setItems call
 * rebuilds one QSelectItemElement per label, and those rows read label and selection back from
 * this section when drawn. select applies the single, multiple and deselect rules, and
 * fetchValueInToObject stores the index list rather than the labels.
 */
package com.valratix.quickform.element;

import android.text.TextUtils;

import com.valratix.quickform.helper.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

public class QSelectSection extends QDynamicDataSection {
	public List<String> items = new ArrayList<String>();
	public List<String> imageItems = new ArrayList<String>();
	public List<Integer> selectedIndexes = new ArrayList<Integer>();
	public boolean multipleAllowed = false;
	public boolean deselectAllowed = false;

	public QSelectSection(List<String> items, int selectedIndex) {
		super();
		selectedIndexes.clear();
		selectedIndexes.add(selectedIndex);
		setItems(items);
	}

	public QSelectSection(List<String> items, int selectedIndex,
			String headerTitle) {
		super();
		setHeaderString(headerTitle);
		selectedIndexes.clear();
		selectedIndexes.add(selectedIndex);
		setItems(items);
	}

	/**
	 * Keeps the caller's list itself and switches to multiple choice only when more than one index
	 * is given.
	 */
	public QSelectSection(List<String> items, List<Integer> selectedIndexes) {
		super();
		setItems(items);
		this.selectedIndexes = selectedIndexes;
		if (selectedIndexes.size() > 1) {
			multipleAllowed = true;
		}
	}

	public QSelectSection(List<String> items, List<String> selectedItemNames,
			String headerTitle) {
		super();
		setHeaderString(headerTitle);
		List<Integer> tmpIndexed = new ArrayList<Integer>();
		for (String name : selectedItemNames) {
			// A name not found in items is recorded as -1.
			int index = items.indexOf(name);
			tmpIndexed.add(index);
		}
		setItems(items);
		this.selectedIndexes = tmpIndexed;
		if (selectedIndexes.size() > 1) {
			multipleAllowed = true;
		}
	}


	public void addOption(String title) {
		// The new row's index is items.size() - 1, which is the appended label's position.
		insertOption(title, items.size());
	}

	public void createElements() {
		removeAllElements();
		for (int i = 0; i < items.size(); i++) {
			QSelectItemElement element = new QSelectItemElement(i);
			addElement(element);
		}
	}

	@Override
	public void fetchValueInToObject(Object entity) {
		if(TextUtils.isEmpty(getKey())){
			return;
		}
		ObjectHelper.setPathValue(entity, getKey(), selectedIndexes);
	}

	public List<String> getImageItems() {
		return imageItems;
	}

	public List<String> getItems() {
		return items;
	}

	public List<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	public void insertOption(String title, int index) {
		items.add(index, title);
		QSelectItemElement element = new QSelectItemElement(items.size() - 1);
		addElement(element);
	}

	public boolean isDeselectAllowed() {
		return deselectAllowed;
	}

	public boolean isMultipleAllowed() {
		return multipleAllowed;
	}

	public void select(int index, boolean selected) {
		int itemIndex = getSelectedIndexes().indexOf(index);
		// Nothing changes when the index is already in the requested state.
		if ((itemIndex >= 0 && selected) || (itemIndex < 0 && !selected)) {
			return;
		}
		if (isMultipleAllowed()) {
			// itemIndex is a position in selectedIndexes, so remove(int) drops that slot rather
			// than searching for the value. Example: with [2] selected, select(4, true) gives [2,
			// 4].
			if (itemIndex >= 0) {
				getSelectedIndexes().remove(itemIndex);
			} else {
				getSelectedIndexes().add(index);
			}
		} else {
			// Single choice: choosing 4 with [2] selected yields [4]; deselecting 4 with
			// deselectAllowed false leaves [4].
			if (itemIndex >= 0) {
				if (isDeselectAllowed()) {
					getSelectedIndexes().remove(itemIndex);
				}
			} else {
				getSelectedIndexes().clear();
				getSelectedIndexes().add(index);
			}
		}
	}

	public List<String> selectedItems() {
		List<String> selectedItems = new ArrayList<String>();
		for (int index : selectedIndexes) {
			selectedItems.add(items.get(index));
		}
		return selectedItems;
	}

	public void setDeselectAllowed(boolean deselectAllowed) {
		this.deselectAllowed = deselectAllowed;
	}

	public void setImageItems(List<String> imageItems) {
		this.imageItems = imageItems;
	}

	public void setItems(List<String> items) {
		this.items = items;
		createElements();
	}

	public void setMultipleAllowed(boolean multipleAllowed) {
		this.multipleAllowed = multipleAllowed;
	}

	public void setSelectedIndexes(List<Integer> selectedIndexes) {
		this.selectedIndexes = selectedIndexes;
	}

	public void toggle(int index) {
		// Requests selection when not selected and deselection otherwise, so in single choice a
		// tap on the chosen row changes it only if deselectAllowed.
		select(index, getSelectedIndexes().indexOf(index) < 0);
	}
}
