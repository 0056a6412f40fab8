/*
 * Binds a text entry element to an EditText that sits left of the optional button or against the
 * right edge. Edits reach the element only while the field has focus. onFocusChange registers this
 * item as a TextWatcher on focus and removes it on blur, and textWatcherAdded keeps it registered
 * at most once. afterTextChanged then copies the text into the element. Editor actions are handed
 * to the element's onEditorAction.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.helper.DensityUtil;
import com.valratix.quickform.helper.DownwardCompatibility;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;

public class QEntryViewItem extends QLabelViewItem implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
	public QEntryElement entryElement;
	public EditText textValue;
	/**
	 * True while this item is registered on textValue, so repeated focus events neither add it
	 * twice nor remove it when absent.
	 */
	public boolean textWatcherAdded = false;

	public QEntryViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		// The field shows the value; elements that show it as text instead turn it on afterwards.
		value.setVisibility(View.GONE);
		entryElement = (QEntryElement) element;
		// If the field still has focus when rebinding, the watcher is attached and this setText
		// also stores describePreSuf into the element.
		textValue.setText(entryElement.describePreSuf());
		textValue.setHint(entryElement.getPlaceholder());
		QAppearance apperance = element.getAppearance();
		textValue.setTextAppearance(getContext(), apperance.getEntryTextAppearance());
		DownwardCompatibility.setBackground(textValue, apperance.getEntryBackground());
		textValue.setEnabled(entryElement.isEnabled());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textValue.getLayoutParams();
		// With no button text the field stretches to the parent's right edge; otherwise it ends
		// left of the button. Each branch clears the other rule with 0, because layout rules stay
		// set across later calls.
		if (TextUtils.isEmpty(entryElement.getButtonText())) {
			params.addRule(RelativeLayout.LEFT_OF, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else {
			params.addRule(RelativeLayout.LEFT_OF, button.getId());
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		}
		textValue.setInputType(entryElement.getInputType());
		textValue.setImeOptions(entryElement.getRealImeOption());
		textValue.setMaxEms(entryElement.getMaxLength());
		// Puts the cursor after the seeded text.
		textValue.setSelection(textValue.getText().length());
		// getEntryPosition is a dp value turned into pixels to set the label's minimum width.
		label.setMinWidth(DensityUtil.dip2px(getContext(), entryElement.getEntryPosition()));
	}

	public EditText getTextValue() {
		return textValue;
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_entry, null, false);
		label = (TextView) view.findViewById(R.id.label);
		textValue = (EditText) view.findViewById(R.id.textValue);
		button = (Button) view.findViewById(R.id.button);
		value = (TextView) view.findViewById(R.id.value);
		// These listeners are set once at inflation. Each handler does nothing until
		// applyAppearanceForElement has set entryElement.
		textValue.setOnFocusChangeListener(this);
		textValue.setOnEditorActionListener(this);
		return view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (entryElement != null) {
			// The element decides whether the action is consumed; false lets the default editor
			// handling run.
			return entryElement.onEditorAction(this, actionId, event);
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (entryElement != null) {
			if (hasFocus) {
				addTextWatcher();
			} else {
				removeTextWatcher();
			}
		}

	}

	private void addTextWatcher() {
		if (!textWatcherAdded) {
			textWatcherAdded = true;
			textValue.addTextChangedListener(this);
		}
	}

	private void removeTextWatcher() {
		if (textWatcherAdded) {
			textWatcherAdded = false;
			textValue.removeTextChangedListener(this);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (entryElement != null) {
			// Stores the whole current text, not just the changed range, on every change while
			// focused.
			entryElement.setValue(s.toString());
		}
	}
}
