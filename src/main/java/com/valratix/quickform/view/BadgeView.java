package com.valratix.quickform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small rounded label drawn over a corner of the target view; hidden until show().
 */
public class BadgeView extends TextView {
	/** gravity for positions 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 center */
	private static final int[] GRAVITY = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};
	public GradientDrawable badgeBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		badgeBackground.setCornerRadius(8 * density);
		badgeBackground.setColor(Color.RED);
		// Deprecated, but works on every API level.
		setBackgroundDrawable(badgeBackground);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		// GONE takes no space until show().
		setVisibility(View.GONE);
		// The target is moved into a frame that also holds the badge, in the target's place.
		ViewGroup parent = (ViewGroup) target.getParent();
		// The target must already sit in a ViewGroup.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		// Removed first, as a view with a parent cannot be added elsewhere.
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		// The frame takes the target's slot and params, so sibling layout stays the same.
		parent.addView(frame, index, params);
		frame.addView(target);
		// -2 is WRAP_CONTENT. Added after the target, so it draws on top; the default is top
		// right.
		frame.addView(this, new FrameLayout.LayoutParams(-2, -2, GRAVITY[2]));
	}

	public void setBadgePosition(int position) {
		// Valid only because the constructor placed the badge in a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// Index 0 repeats top left, so positions 1 to 5 index the table directly. Anything else
		// falls back to top right.
		params.gravity = GRAVITY[position >= 0 && position < GRAVITY.length ? position : 2];
		setLayoutParams(params);
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBackground.setColor(color);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
