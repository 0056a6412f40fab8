/*
 * Renders a boolean element as a label with a SwitchCompat pinned to the right edge, and writes
 * toggles back into the element. initView inflates only the label, so value and button stay null
 * for the base class. applyAppearanceForElement builds a fresh switch on every call, removing the
 * earlier one first. It seeds the switch from the element value and optional off/on labels, then
 * registers this item as the listener.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QElement;

public class QBooleanViewItem extends QLabelViewItem implements CompoundButton.OnCheckedChangeListener {
	public SwitchCompat aSwitch;
	public QBooleanElement element;

	public QBooleanViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		this.element = (QBooleanElement) element;
		element.getAppearance();
		// Without this, each rebind would stack another switch in contentView, which must be a
		// RelativeLayout for these casts.
		if (aSwitch != null) {
			((RelativeLayout) contentView).removeView(aSwitch);
		}
		aSwitch = new SwitchCompat(getContext(), null, R.attr.switchStyle);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		((RelativeLayout) contentView).addView(aSwitch, params);
		// Unboxing throws on a null value, so a boolean element needs a Boolean value before it is
		// bound.
		aSwitch.setChecked((Boolean) element.getValue());
		aSwitch.setEnabled(element.isEnabled());

		// Index 0 is the off text and index 1 the on text, so a non-null labels array needs at
		// least two entries.
		if (this.element.getLabels() != null) {
			aSwitch.setTextOff(this.element.getLabels()[0]);
			aSwitch.setTextOn(this.element.getLabels()[1]);
		}
		// The listener is attached after setChecked, so seeding the initial state does not write
		// back into the element.
		aSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(com.valratix.quickform.lib.R.layout.qf_item_boolean, null, false);
		label = (TextView) view.findViewById(com.valratix.quickform.lib.R.id.label);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (element != null) {
			element.setValue(isChecked);
		}

	}
}
