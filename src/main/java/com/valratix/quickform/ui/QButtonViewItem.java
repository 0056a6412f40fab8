/*
 * Renders a button element as a full button plus a label, styled from the element's appearance.
 * initView inflates the layout and finds both views. applyAppearanceForElement clears the row
 * background and sets the button's text, style, background, width and click handler. It then fills
 * and styles the label.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.helper.DownwardCompatibility;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;

public class QButtonViewItem extends QViewItem {
	public TextView label;
	public Button button;

	public QButtonViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		// The row background is made transparent so only the button's own background shows.
		Drawable background = getResources().getDrawable(android.R.color.transparent);
		setBackground(background);
		final QButtonElement buttonElement = (QButtonElement) element;
		QAppearance apperance = element.getAppearance();
		button.setText(buttonElement.getTitle());
		button.setTextAppearance(getContext(), apperance.getButtonTextAppearance());
		DownwardCompatibility.setBackground(button, apperance.getButtonBackground());
		button.setEnabled(element.isEnabled());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		// getButtonStyle is used directly as a layout width, either a pixel size or a LayoutParams
		// constant. The button must sit in a LinearLayout for this cast.
		params.width = buttonElement.getButtonStyle();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonElement != null) {
					// The row itself is passed so the element's action can reach the clicked view.
					buttonElement.performAction(QButtonViewItem.this);
				}
			}
		});
		label.setTextAppearance(getContext(), apperance.getLabelTextAppearance());
		label.setEnabled(element.isEnabled());
		// The label is empty while the value is null; otherwise it shows the element's toString
		// rather than the raw value.
		String text = String.valueOf(buttonElement.getValue() == null ? "" : buttonElement.toString());
		label.setText(text);
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_button, null, false);
		label = (TextView) view.findViewById(R.id.label);
		button = (Button) view.findViewById(R.id.button);
		return view;
	}
}
