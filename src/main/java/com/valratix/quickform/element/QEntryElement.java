/*
 * Text-entry element that adds a placeholder, length limits, input type, prefix and suffix, a date
 * format and IME settings to a label element. checkItem adds min and max length checks on top of
 * the base equality and regex checks. getRealImeOption picks the keyboard action by asking the
 * root for the next element to focus, and onEditorAction hands keyboard actions to the element's
 * entry delegate or the root's. getItem always builds a new QEntryViewItem instead of reusing the
 * passed view.
 */
package com.valratix.quickform.element;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.valratix.quickform.helper.StringHelper;
import com.valratix.quickform.model.QValidateType;
import com.valratix.quickform.ui.QEntryViewItem;
import com.valratix.quickform.ui.QViewItem;

import java.lang.ref.WeakReference;

/**
 * Entry
 * 
 * inline value= label: entryvalue
 */
public class QEntryElement extends QLabelElement {

	public String placeholder = "";
	/**
	 * A value of zero means no limit for either length bound.
	 */
	public int maxLength = 0;
	public int minLength = 0;
	public int inputType = InputType.TYPE_CLASS_TEXT;
	public String prefix;
	public String suffix;
	public boolean clearsOnBeginEditing;
	public String customDateFormat;

	/**
	 * IME_ACTION_NONE means no explicit choice; getRealImeOption then picks NEXT or DONE.
	 */
	public int imeOption = EditorInfo.IME_ACTION_NONE;

	public QEntryElement() {

	}

	public QEntryElement(String key, String t) {
		super(key, t);
	}

	/**
	 * Only enabled, visible entries can take focus.
	 */
	public boolean canTaskFocus() {
		return isEnabled() && !isHidden();
	}

	@Override
	public QValidateType checkItem() {
		validateType = super.checkItem();

		// Length limits are checked only when the base checks pass, so an equality or regex
		// failure is reported instead.
		if (validateType == QValidateType.Validate_Ok) {
			int max = maxLength;
			int min = minLength;
			String text = StringHelper.toString(value);

			int checkResult = 0;
			// The do-while(false) lets each break skip the remaining checks. With min 3 and max 5,
			// "ab" gives MinLen, "abcdef" gives MaxLen and "abcd" stays Ok.
			do {
				// A null text fails min first; with only a max set it passes, like an empty text.
				if (text == null) {
					if (min > 0) {// have min restriction
						checkResult = -1;
						break;
					}
					if (max > 0) {
						break;
					}
				}

				if (min > 0) {
					if (text.length() < min) {
						checkResult = -1;
						break;
					}
				}

				if (max > 0) {
					if (text.length() > max) {
						checkResult = 1;
						break;
					}
				}
			} while (false);

			if (checkResult == -1) {
				validateType = QValidateType.Validate_MinLen;
			} else if (checkResult == 1) {
				validateType = QValidateType.Validate_MaxLen;
			}

		}

		return validateType;
	}

	@Override
	public QViewItem createEmptyItem(Context context, ViewGroup parent) {
		QEntryViewItem item = new QEntryViewItem(context, null);
		return item;
	}

	public String describePreSuf() {
		// An empty description returns "" with no prefix or suffix; otherwise, for example, prefix
		// "$", description "5" and suffix " kg" give "$5 kg".
		if (TextUtils.isEmpty(valueDescription())) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(getPrefix())) {
			sb.append(getPrefix());
		}

		sb.append(valueDescription());

		if (!TextUtils.isEmpty(getSuffix())) {
			sb.append(getSuffix());
		}

		return sb.toString();
	}

	public String getCustomDateFormat() {
		return customDateFormat;
	}

	public int getEntryPosition() {
		// Untitled entries, and entries without a live section, use position 0; all others take
		// the section's entry position.
		if (TextUtils.isEmpty(this.getTitle())) {
			return 0;
		}

		if (getParentSection() == null) {
			return 0;
		}

		QSection section = getParentSection().get();
		if (section == null) {
			return 0;
		}

		return section.getEntryPosition();
	}

	public int getImeOption() {
		return imeOption;
	}

	public int getInputType() {
		return inputType;
	}

	@Override
	public QViewItem getItem(Context context, View view, ViewGroup parent) {
		// The passed view is ignored, so every call creates a new item.
		QViewItem item = createEmptyItem(context, parent);

		viewItemWeakReference = new WeakReference<QViewItem>(item);

		item.setElement(this);

		refreshView();
		return item;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public String getPrefix() {
		return prefix;
	}

	/**
	 * get the value from the rules:
	 * 
	 * -if the element sets an ime option, use it
	 * 
	 * -otherwise next if another element can take focus, else done
	 */
	public int getRealImeOption() {

		int option = getImeOption();
		// An explicit option is returned as it is.
		if (option != EditorInfo.IME_ACTION_NONE) {
			return getImeOption();
		}

		QRootElement root = getRootElement();
		if (root == null) {
			// With no root there is nothing to search, so IME_ACTION_NONE is returned.
			return getImeOption();
		}

		// The action is NEXT when the root finds an element to focus after this one, and DONE
		// otherwise.
		QElement next = root.findElementToFocusOnAfter(this);
		if (next != null) {
			return EditorInfo.IME_ACTION_NEXT;
		}

		return EditorInfo.IME_ACTION_DONE;
	}

	public String getSuffix() {
		return suffix;
	}

	public boolean isClearsOnBeginEditing() {
		return clearsOnBeginEditing;
	}

	public boolean onEditorAction(QViewItem item, int actionId,
			KeyEvent event) {
		// The element's delegate is tried first and then the root's; the method returns false when
		// neither is set.
		if (getEntryDelegate() != null) {
			return getEntryDelegate().onEditorAction(this, item, actionId,
					event);
		} else {
			QElement rootElement = getRootElement();
			if (rootElement != null) {
				// get from root
				if (rootElement.getEntryDelegate() != null) {
					return rootElement.getEntryDelegate().onEditorAction(this,
							item, actionId, event);
				}
			}

			return false;
		}
	}

	public void setClearsOnBeginEditing(boolean clearsOnBeginEditing) {
		this.clearsOnBeginEditing = clearsOnBeginEditing;
	}

	public void setCustomDateFormat(String customDateFormat) {
		this.customDateFormat = customDateFormat;
	}

	public void setImeOption(int imeOption) {
		this.imeOption = imeOption;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

}
