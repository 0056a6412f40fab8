/*
 * Base row for label-style elements: a title label, an optional value text and an optional button,
 * plus the icon and accessory image from getiIcon and getiAccessoryImage. Subclasses inflate their
 * own layouts and may leave value or button null, so each use is checked.
 * applyAppearanceForElement sets texts, icon, accessory and the label/value anchoring, and
 * applyAppearanceForElement2 sets up the button. In List forms, or with no root, accessory and
 * button are shown. In other form types the button is hidden and empty label or value views
 * collapse.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.helper.DownwardCompatibility;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.model.QAccessoryType;
import com.valratix.quickform.model.QFormType;
import com.valratix.quickform.model.QLabelingPolicy;

public class QLabelViewItem extends QViewItem {
	public Button button;
	public TextView label;
	public TextView value;

	public QLabelViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		QLabelElement labelElement = (QLabelElement) element;
		QAppearance apperance = element.getAppearance();
		getLabel().setText(labelElement.getTitle());
		// value is null in layouts without it, such as the boolean and loading rows.
		if (value != null)
			value.setText(labelElement.valueDescription());
		// With no image name the icon is hidden; otherwise it is loaded through the shared loader
		// on each bind.
		if (TextUtils.isEmpty(labelElement.getImageName())) {
			getiIcon().setVisibility(View.GONE);
		} else {
			getiIcon().setVisibility(View.VISIBLE);
			QuickFormHelper.iImageLoader.loadImage(element, getiIcon(), labelElement.getImageName());
		}
		// 暂时 只有 不是 列表的 情况下 才不要控件 内部的 入口

		QAccessoryType realAccessoryType = labelElement.getRealAccessoryType();
		QRootElement rootElement = labelElement.getRootElement();
		// Outside List forms, empty label or value views collapse and the button is hidden. The
		// accessory image is left untouched.
		if (rootElement != null && rootElement.getFormType() != QFormType.List) {
			getLabel().setVisibility(TextUtils.isEmpty(labelElement.getTitle()) ? View.GONE : View.VISIBLE);
			if (value != null) {
				value.setVisibility(TextUtils.isEmpty(labelElement.valueDescription()) ? View.GONE : View.VISIBLE);
			}
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		} else {
			// getRealAccessoryType must not return null here, as switching on a null enum throws.
			// Each kind except AccessoryNone shows its matching appearance image.
			switch (realAccessoryType) {
			case AccessoryNone:
				getiAccessoryImage().setVisibility(View.GONE);
				break;
			case AccessoryDetailDisclosureButton:
				getiAccessoryImage().setVisibility(View.VISIBLE);
				getiAccessoryImage().setImageResource(apperance.getAccessoryDetailDisclosureButton());
				break;
			case AccessoryDisclosureIndicator:
				getiAccessoryImage().setVisibility(View.VISIBLE);
				getiAccessoryImage().setImageResource(apperance.getAccessoryDisclosureIndicator());
				break;
			case AccessoryCheckmark:
				getiAccessoryImage().setVisibility(View.VISIBLE);
				getiAccessoryImage().setImageResource(apperance.getAccessoryCheckmark());
				break;
			}
		}
		if (value != null) {
			RelativeLayout.LayoutParams layoutParamsLabel = (RelativeLayout.LayoutParams) getLabel().getLayoutParams();
			RelativeLayout.LayoutParams layoutParamsValue = (RelativeLayout.LayoutParams) getValue().getLayoutParams();
			// TrimTitle bounds the label by the value; any other policy bounds the value by the
			// label. Passing 0 removes the opposite rule left by an earlier call.
			if (labelElement.getLabelingPolicy() == QLabelingPolicy.QLabelingPolicyTrimTitle) {
				layoutParamsLabel.addRule(RelativeLayout.LEFT_OF, getValue().getId());
				layoutParamsValue.addRule(RelativeLayout.RIGHT_OF, 0);
			} else {
				layoutParamsLabel.addRule(RelativeLayout.LEFT_OF, 0);
				layoutParamsValue.addRule(RelativeLayout.RIGHT_OF, getLabel().getId());
			}
		}
		// label is used without a check, so every subclass layout must supply it.
		label.setTextAppearance(getContext(), apperance.getLabelTextAppearance());
		label.setEnabled(element.isEnabled());
		if (value != null) {
			value.setTextAppearance(getContext(), apperance.getValueTextAppearance());
			value.setEnabled(element.isEnabled());
			value.setGravity(apperance.getValueTextGravity());
		}
	}

	@Override
	public void applyAppearanceForElement2(QElement element) {
		final QLabelElement labelElement = (QLabelElement) element;
		QAppearance apperance = element.getAppearance();
		QRootElement rootElement = labelElement.getRootElement();
		// The button is set up only in List forms or with no root. It also uses value's layout
		// params, so a layout with a button must also have a value view.
		if (rootElement == null || rootElement.getFormType() == QFormType.List) {
			if (button != null) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) value.getLayoutParams();
				// Empty button text hides the button and lets the value reach the right edge;
				// otherwise the value ends left of the button.
				if (TextUtils.isEmpty(labelElement.getButtonText())) {
					button.setVisibility(View.GONE);
					params.addRule(RelativeLayout.LEFT_OF, 0);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				} else {
					button.setVisibility(View.VISIBLE);
					params.addRule(RelativeLayout.LEFT_OF, button.getId());
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
					button.setTextAppearance(getContext(), apperance.getEntryButtonTextAppearance());
					DownwardCompatibility.setBackground(button, apperance.getEntryButtonBackground());
					// The button is live and shows getButtonText only if the element is enabled
					// and isButtonDisable is false; any other case disables it and shows
					// getButtonDisableText.
					button.setEnabled(element.isEnabled() && !labelElement.isButtonDisable());
					button.setText(element.isEnabled() && !labelElement.isButtonDisable() ? labelElement.getButtonText() : labelElement
							.getButtonDisableText());
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (labelElement != null) {
								// The row itself is passed so the element's button action can
								// reach the clicked view.
								labelElement.perFormButtonAction(QLabelViewItem.this);
							}
						}
					});
				}
			}
		}
	}

	public Button getButton() {
		return button;
	}

	public TextView getLabel() {
		return label;
	}

	public TextView getValue() {
		return value;
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_label, null, false);
		label = (TextView) view.findViewById(R.id.label);
		value = (TextView) view.findViewById(R.id.value);
		button = (Button) view.findViewById(R.id.button);
		return view;
	}
}
