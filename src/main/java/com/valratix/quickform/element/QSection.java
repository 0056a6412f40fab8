/*
 * Models one form section: an ordered list of elements framed by an optional header and footer
 * element, with a weak link up to the root element. Visible rows are worked out on each call by
 * skipping hidden elements, and the IncludeHF variants also count a visible header as row 0 and a
 * visible footer after the last visible element. Each element placed through the add, insert,
 * replace or header/footer setters gets a new weak reference back to this section, so that link
 * does not keep the section alive. Validation, binding, value fetching, view refresh and activity
 * results are handed to the list elements in list order.
 */
package com.valratix.quickform.element;

import android.content.Intent;
import android.text.TextUtils;

import com.valratix.quickform.lib.QBindingEvaluator;
import com.valratix.quickform.model.QValidateType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QSection implements Serializable {
	public String headerString;
	public String key;
	public String bind;
	/**
	 * List order is display order; hidden elements stay in the list and are only skipped when rows
	 * are counted or looked up.
	 */
	public List<QElement> elements = new ArrayList<QElement>();
	public QElement header;
	public QElement footer;
	public boolean canDeleteRows;
	public Serializable elementTemplate;
	public List<Serializable> beforeTemplateElements = new ArrayList<Serializable>();
	public List<Serializable> afterTemplateElement = new ArrayList<Serializable>();
	public int visibleIndex;
	public int entryPosition = 100;
	public boolean needsEditing;
	public boolean hidden;
	/**
	 * Transient and weak, so it is null after deserialization, before setRootElement, or once the
	 * root is collected; getRealRootElement then gives null and visibleIndex gives -1.
	 */
	public transient WeakReference<QRootElement> rootElement;

	/**
	 * Always installs a QLabelElement header carrying the string, even a null one, whereas the
	 * no-argument constructor leaves header null.
	 */
	public QSection(String headerString) {
		setHeaderString(headerString);
	}

	public void addElement(QElement elm) {
		this.elements.add(elm);
		elm.setParentSection(new WeakReference<QSection>(this));
	}

	public void bindToObject(Object dataObject) {
		bindToObject(dataObject, bind);
	}

	/**
	 * navigate and check the controls and check the rules defined in control
	 *
	 * @return error element
	 */
	public QElement checkItems() {
		// Only list elements are checked, never header or footer, and hidden ones are skipped; the
		// first failing element is returned, and an empty or fully valid section yields null.
		for (QElement checkElement : elements) {
			if (checkElement.isHidden()) {
				continue;
			}
			QValidateType valid = checkElement.checkItem();
			if (valid != QValidateType.Validate_Ok) {
				return checkElement;
			}
		}
		return null;
	}

	public void fetchValueInToObject(Object entity) {
		for (QElement element : elements) {
			element.fetchValueInToObject(entity);
		}
	}

	public void fetchValueUsingBindingsIntoObject(Object dataObject) {
		for (QElement element : elements) {
			element.fetchValueUsingBindingsIntoObject(dataObject);
		}
	}

	public List<Serializable> getAfterTemplateElement() {
		return afterTemplateElement;
	}

	public List<Serializable> getBeforeTemplateElements() {
		return beforeTemplateElements;
	}

	public String getBind() {
		return bind;
	}

	public Object getElementTemplate() {
		return elementTemplate;
	}

	public List<QElement> getElements() {
		return elements;
	}

	public int getEntryPosition() {
		return entryPosition;
	}

	public QElement getFooter() {
		return footer;
	}

	public QElement getHeader() {
		return header;
	}

	public String getHeaderString() {
		return headerString;
	}

	public String getKey() {
		return key;
	}

	public QRootElement getRealRootElement() {
		if (rootElement != null) {
			return rootElement.get();
		}
		return null;
	}

	public WeakReference<QRootElement> getRootElement() {
		return rootElement;
	}

	/**
	 * row counts visible elements only. With elements A, hidden B and C, row 1 passes A (realRow 1
	 * to 0), skips B, then matches C; a negative row or one past the last visible element gives
	 * null.
	 */
	public QElement getVisibleElementForIndex(int row) {
		int realRow = row;
		for (QElement element : elements) {
			if (element.isHidden()) {
				continue;
			}
			if (realRow-- == 0) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Rows run visible header, visible elements, visible footer. With all shown and two visible
	 * elements, row 3 becomes realRow 2 after the header, falls to 0 across the two elements, and
	 * returns the footer; row 4 gives null.
	 */
	public QElement getVisibleElementForIndexIncludeHF(int row) {
		int realRow = row;
		if (header != null && !header.isHidden()) {
			if (row == 0) {
				return header;
			} else {
				realRow--;
			}
		}
		for (QElement element : elements) {
			if (element.isHidden()) {
				continue;
			}
			if (realRow-- == 0) {
				return element;
			}
		}
		if (footer != null && !footer.isHidden()) {
			if (realRow == 0) {
				return footer;
			}
		}
		return null;
	}

	/**
	 * Matches by identity and counts only visible elements before it, so it inverts
	 * getVisibleElementForIndex; a hidden element, an element not in the list, or the header or
	 * footer gives -1.
	 */
	public int getVisibleIndexForElement(QElement element) {
		if (element.isHidden()) {
			return -1;
		}
		int row = 0;
		for (QElement ele : elements) {
			if (ele == element) {
				return row;
			}
			if (!ele.isHidden()) {
				row++;
			}
		}
		return -1;
	}

	/**
	 * Same counting with the visible header as row 0 and the footer after all visible elements,
	 * matching getVisibleElementForIndexIncludeHF.
	 */
	public int getVisibleIndexForElementIncludeHF(QElement element) {
		if (element.isHidden()) {
			return -1;
		}
		int row = 0;
		if (header != null && !header.isHidden()) {
			if (header == element) {
				return 0;
			} else {
				row++;
			}
		}
		for (QElement ele : elements) {
			if (ele == element) {
				return row;
			}
			if (!ele.isHidden()) {
				row++;
			}
		}
		if (footer != null && !footer.isHidden()) {
			if (footer == element) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * Uses equals and counts hidden elements, so this is a list position, not a visible row.
	 */
	public int indexOfElement(QElement element) {
		return elements.indexOf(element);
	}

	public void insertElement(QElement element, int index) {
		// Index follows List.add rules: 0 to size inclusive, otherwise IndexOutOfBoundsException.
		elements.add(index, element);
		element.setParentSection(new WeakReference<QSection>(this));
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean needsEditing() {
		return false;
	}

	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Stops at the first element that reports it handled the result; header and footer are not
		// asked.
		for (QElement e : elements) {
			if (e.onActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-creates the parent link for header, footer and every element, covering elements assigned
	 * straight to the public fields rather than through the setters.
	 */
	public void refreshElements() {
		if (header != null) {
			header.setParentSection(new WeakReference<QSection>(this));
		}

		if (footer != null) {
			footer.setParentSection(new WeakReference<QSection>(this));
		}

		for (QElement element : elements) {
			element.setParentSection(new WeakReference<QSection>(this));
		}
	}

	public void refreshView() {
		for (QElement element : elements) {
			element.refreshView();
		}
	}

	public void removeAllElements() {
		elements.clear();
	}

	public void removeElement(QElement element) {
		elements.remove(element);
	}

	public void replaceElement(QElement element, int index) {
		// Index must name an existing element; the new one takes that slot and gets this section
		// as parent.
		elements.remove(index);
		elements.add(index, element);
		element.setParentSection(new WeakReference<QSection>(this));
	}

	public void setAfterTemplateElement(List<Serializable> afterTemplateElement) {
		this.afterTemplateElement = afterTemplateElement;
	}

	public void setBeforeTemplateElements(
			List<Serializable> beforeTemplateElements) {
		this.beforeTemplateElements = beforeTemplateElements;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public void setElementTemplate(Serializable elementTemplate) {
		this.elementTemplate = elementTemplate;
	}

	public void setEntryPosition(int entryPosition) {
		this.entryPosition = entryPosition;
	}

	/**
	 * footer must be non-null because setParentSection is called on it at once, as setHeader does
	 * for the header.
	 */
	public void setFooter(QElement footer) {
		this.footer = footer;
		footer.setParentSection(new WeakReference<QSection>(this));
	}

	public void setFooterImage(String footerImage) {
		setFooter(new QImageElement(footerImage));
	}

	public void setFooterString(String footerString) {
		setFooter(new QLabelElement(footerString, ""));
	}

	public void setHeader(QElement header) {
		this.header = header;
		header.setParentSection(new WeakReference<QSection>(this));
	}

	public void setHeaderImage(String headerImage) {
		setHeader(new QImageElement(headerImage));
	}

	/**
	 * Keeps the raw string and replaces any existing header with a new label built from it.
	 */
	public void setHeaderString(String headerString) {
		this.headerString = headerString;
		setHeader(new QLabelElement(headerString, ""));
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRootElement(WeakReference<QRootElement> rootElement) {
		this.rootElement = rootElement;
	}

	public int visibleIndex() {
		QRootElement rootElement = getRealRootElement();
		if (rootElement == null) {
			return -1;
		}
		return rootElement.getVisibleIndexForSection(this);
	}

	public int visibleNumberOfElements() {
		int count = 0;
		for (QElement element : elements) {
			if (element.isHidden()) {
				continue;
			}
			count++;
		}
		return count;
	}

	/**
	 * Equals the number of rows getVisibleElementForIndexIncludeHF can resolve.
	 */
	public int visibleNumberOfElementsIncludeHF() {
		int count = visibleNumberOfElements();
		if (header != null && !header.isHidden()) {
			count++;
		}
		if (footer != null && !footer.isHidden()) {
			count++;
		}
		return count;
	}

	public QSection() {
	}

	/**
	 * The second argument goes to QBindingEvaluator with the data object; the one-argument
	 * overload passes this section's bind string.
	 */
	public void bindToObject(Object dataObject, String err) {
		// A bind string containing "iterate" empties the element list instead of binding each
		// element; otherwise every element binds itself, shallowly or not by its own flag.
		if (!TextUtils.isEmpty(bind) && bind.contains("iterate")) {
			removeAllElements();
		} else {
			for (QElement element : elements) {
				element.bindToObject(dataObject, element.isShallowBind());
			}
		}
		// The evaluator binds the section itself only after the element step above.
		QBindingEvaluator bindingEvaluator = new QBindingEvaluator();
		bindingEvaluator.bindObject(this, dataObject, err);
	}
}
