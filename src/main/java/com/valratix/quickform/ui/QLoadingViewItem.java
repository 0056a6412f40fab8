/*
 * Label row with an indeterminate progress bar whose spinner drawable comes from the element's
 * appearance. initView inflates the loading layout and finds only the label and progress bar.
 * value and button stay null, so the base class skips them.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;

public class QLoadingViewItem extends QLabelViewItem {
	public ProgressBar progressBar;

	public QLoadingViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		QAppearance apperance = element.getAppearance();
		// Saves the old drawable's bounds so the replacement draws at the same size, because a
		// newly loaded drawable starts with empty bounds.
		Rect rect = progressBar.getIndeterminateDrawable().getBounds();
		progressBar.setIndeterminateDrawable(getResources().getDrawable(apperance.getProgressCircle()));
		progressBar.getIndeterminateDrawable().setBounds(rect);
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_loading, null, false);
		label = (TextView) view.findViewById(R.id.label);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		return view;
	}
}
