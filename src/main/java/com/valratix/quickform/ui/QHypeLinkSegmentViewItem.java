/*
 * Binds an element whose value is a tab index to a HypeLinkSegment row of titles.
 * applyAppearanceForElement initializes the segment from the element's titles, hype-link text
 * appearance and gravity, then registers this item as its listener. Selecting a tab, or selecting
 * the current one again, stores the index in the element and runs the element's action with this
 * item.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QHypeLinkSegmentElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.view.HypeLinkSegment;

public class QHypeLinkSegmentViewItem extends QViewItem implements HypeLinkSegment.OnTabReselectedListener {
	public HypeLinkSegment hypeLinkSegment;
	public QHypeLinkSegmentElement hypeLinkSegmentElement;

	public QHypeLinkSegmentViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyAppearanceForElement(QElement element) {
		super.applyAppearanceForElement(element);
		hypeLinkSegmentElement = (QHypeLinkSegmentElement) element;
		QAppearance apperance = element.getAppearance();
		hypeLinkSegment.init(hypeLinkSegmentElement.getTitles(), apperance.getHypeLinkTextAppearance(), hypeLinkSegmentElement.getGravity());
		hypeLinkSegment.setOnTabReselectedListener(this);
		hypeLinkSegment.setEnabled(hypeLinkSegmentElement.isEnabled());
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_hypelinksegment, null, false);
		hypeLinkSegment = (HypeLinkSegment) view.findViewById(R.id.segment);
		return view;
	}

	@Override
	public void onTabReselected(int index) {
		// Reselecting is treated as a new selection, so the action runs again with the same index.
		onTabSelected(index);
	}

	@Override
	public void onTabSelected(int index) {
		if (hypeLinkSegmentElement != null) {
			// The value is set before performAction, so the action sees the new index.
			hypeLinkSegmentElement.setValue(index);
			hypeLinkSegmentElement.performAction(this);
		}
	}
}
