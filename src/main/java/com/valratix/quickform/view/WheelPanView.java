/*
 * Lays out a horizontal, centred row of wheel columns, one per adapter. Callers fill adapters,
 * initItems, cyclic and listener, either directly or through initItems. updateViews then replaces
 * every child wheel with new ones built from these fields, and getCurItems reads back the selected
 * index of each column.
 */
package com.valratix.quickform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.R;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.AbstractWheelAdapter;

public class WheelPanView extends LinearLayout {
	public WheelVerticalView[] wheelVerticalViews;
	public AbstractWheelAdapter[] adapters;
	public int[] initItems;
	public OnWheelChangedListener listener;
	public boolean cyclic;

	public WheelPanView(Context context) {
		super(context);

		this.initView();
	}

	public WheelPanView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initView();
	}

	private void initView() {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Assumes updateViews ran after adapters was last set, so there is one wheel per adapter.
	 */
	public int[] getCurItems() {
		int[] items = new int[adapters.length];

		for (int i = 0; i < adapters.length; i++) {
			items[i] = wheelVerticalViews[i].getCurrentItem();
		}

		return items;
	}

	public void initItems(AbstractWheelAdapter[] adapters, int[] initItems,
			boolean cyclic, OnWheelChangedListener listener) {
		this.adapters = adapters;
		this.listener = listener;
		this.initItems = initItems;
		this.cyclic = cyclic;

		this.updateViews();
	}

	public void updateViews() {
		// Every call discards the old wheels, so their positions are lost unless initItems carries
		// them.
		this.removeAllViews();

		wheelVerticalViews = new WheelVerticalView[adapters.length];

		for (int i = 0; i < adapters.length; i++) {
			WheelVerticalView wheelVerticalView = new WheelVerticalView(
					getContext(), null, R.attr.abstractWheelViewStyle);
			wheelVerticalView.setViewAdapter(adapters[i]);

			// When present, initItems needs an entry for each adapter. The starting index is set
			// before the listener is attached, so building a wheel does not notify the listener.
			if (this.initItems != null) {
				wheelVerticalView.setCurrentItem(this.initItems[i]);
			}

			wheelVerticalView.setCyclic(this.cyclic);

			if (this.listener != null) {
				wheelVerticalView.addChangingListener(this.listener);
			}

			// The column number stored as a tag lets one shared listener tell the wheels apart.
			wheelVerticalView.setTag(i);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			wheelVerticalView.setMinimumWidth(50);
			this.addView(wheelVerticalView, lp);

			wheelVerticalViews[i] = wheelVerticalView;
		}

		this.invalidate();
	}
}
