/*
 * Horizontal row of underlined text tabs. Each tab's tag holds its index, and a click selects that
 * tab and tells the listener whether it was newly selected or tapped again. The row's enabled
 * state is copied to its tabs.
 */
package com.valratix.quickform.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of link texts; tapping one reports its index to the listener.
 */
public class HypeLinkSegment extends LinearLayout implements View.OnClickListener {
	public interface OnTabReselectedListener {
		void onTabReselected(int index);

		void onTabSelected(int index);
	}

	public OnTabReselectedListener listener;
	/**
	 * -1 means nothing is selected yet, so the first tap always counts as selected, not
	 * reselected.
	 */
	public int currentItem = -1;

	public HypeLinkSegment(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void init(String[] titles, int textAppearance, int gravity) {
		removeAllViews();
		setGravity(gravity);
		for (String title : titles) {
			TextView tab = addTab(title, textAppearance);
			tab.setPaintFlags(tab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			int padding = (int) (8 * getResources().getDisplayMetrics().density);
			tab.setPadding(padding, padding, padding, padding);
		}
	}

	public TextView addTab(String title, int textAppearance) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setTextAppearance(getContext(), textAppearance);
		tab.setGravity(Gravity.CENTER);
		// The tag is the child count before adding, so tabs are numbered 0, 1, 2 in the order they
		// are added.
		tab.setTag(getChildCount());
		// New tabs take the row's current state, since setEnabled only reaches tabs already
		// present.
		tab.setEnabled(isEnabled());
		tab.setOnClickListener(this);
		addView(tab);
		return tab;
	}

	public void setCurrentItem(int index) {
		// Any index is stored; one outside the tabs leaves none selected.
		currentItem = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setEnabled(enabled);
		}
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// Must be checked before setCurrentItem overwrites currentItem.
		boolean reselected = index == currentItem;
		setCurrentItem(index);
		if (listener != null) {
			if (reselected) {
				listener.onTabReselected(index);
			} else {
				listener.onTabSelected(index);
			}
		}
	}
}
