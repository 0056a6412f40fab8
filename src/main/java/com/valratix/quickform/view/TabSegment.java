/*
 * Segmented control built on HypeLinkSegment: tabs share the width equally and may show an icon
 * above the text. The whole row is clipped to a rounded rectangle when cornerRadius is positive.
 */
package com.valratix.quickform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Segmented control: equal-width tabs with optional icons, the current one selected, clipped to
 * the container's corner radius.
 */
public class TabSegment extends HypeLinkSegment {
	public int cornerRadius;

	public TabSegment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(String[] titles, int[] icons, int textAppearance, int textBackground) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tab = addTab(titles[i], textAppearance);
			tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tab.setBackgroundResource(textBackground);
			// A zero entry, or an icons array shorter than titles, leaves that tab without an
			// icon.
			if (icons != null && i < icons.length && icons[i] != 0) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			}
		}
		// Reapplies the stored selection to the freshly built tabs.
		setCurrentItem(currentItem);
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (cornerRadius > 0) {
			Path path = new Path();
			path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
			// Clipping before the children draw rounds their backgrounds too; a radius of 0 skips
			// it.
			canvas.clipPath(path);
		}
		super.dispatchDraw(canvas);
	}
}
