/*
 * Shows an element's value description as a badge in place of the label row's value text.
 * afterInit creates the BadgeView over focusTaker, and badgeView stays null until then.
 * applyAppearanceForElement hides the value view, then copies badge text, position, color and
 * enabled state from the element and its appearance.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.view.BadgeView;

public class QBadgeViewItem extends QLabelViewItem {
	public BadgeView badgeView;

	public QBadgeViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void afterInit() {
		badgeView = new BadgeView(getContext(), focusTaker);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		getValue().setVisibility(View.GONE);
		getBadgeView().setText(element.valueDescription());
		QAppearance apperance = element.getAppearance();
		badgeView.setBadgePosition(apperance.getBadgePosition());
		// getBadgeColor is treated as a color resource id and resolved to a color value here.
		badgeView.setBadgeBackgroundColor(getResources().getColor(apperance.getBadgeColor()));
		badgeView.show();
		badgeView.setEnabled(element.isEnabled());
	}

	public BadgeView getBadgeView() {
		return badgeView;
	}
}
