/*
 * Row view for a segmented tab element. applyAppearanceForElement fills the TabSegment with the
 * element's titles and icons, selects the tab given by the element's value and styles it from the
 * appearance. The selection callback stores the chosen index back into the element and fires its
 * action.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QTabSegmentElement;
import com.valratix.quickform.helper.ObjectHelper;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.view.HypeLinkSegment;
import com.valratix.quickform.view.TabSegment;

public class QTabSegmentViewItem extends QViewItem implements HypeLinkSegment.OnTabReselectedListener {

    public TabSegment tabSegment;
    public QTabSegmentElement tabSegmentElement;

    public QTabSegmentViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_tabsegment, null, false);
        tabSegment = (TabSegment) contentView.findViewById(R.id.segment);
        return contentView;
    }

    @Override
    public void applyAppearanceForElement(QElement e) {
        super.applyAppearanceForElement(e);
        tabSegmentElement = (QTabSegmentElement) e;
        QAppearance appearance = e.getAppearance();
        tabSegment.init(tabSegmentElement.getTitles(), tabSegmentElement.getIcons(), appearance.getSegmentTextAppearance(), appearance.getSegmentTextBackground());
        // The element's value is the selected tab index and must be an Integer.
        tabSegment.setCurrentItem((Integer) tabSegmentElement.getValue());
        tabSegment.setOnTabReselectedListener(this);
        tabSegment.setEnabled(tabSegmentElement.isEnabled());
        tabSegment.setBackgroundResource(appearance.getSegmentBackground());

        // The background resource is loaded a second time only to read its corner radius;
        // drawables that are not a GradientDrawable leave the segment's radius unchanged.
        Drawable gradientDrawable = getContext().getResources().getDrawable(appearance.getSegmentBackground());
        if (gradientDrawable instanceof GradientDrawable) {
            // corner radius is read reflectively from the drawable's constant state
            float radius = (Float) ObjectHelper.getValue(((GradientDrawable) gradientDrawable).getConstantState(), "mRadius");
            // The float radius is truncated, so 6.5 px becomes 6.
            tabSegment.setCornerRadius((int) radius);
        }
    }

    @Override
    public void onTabReselected(int index) {

    }

    @Override
    public void onTabSelected(int index) {
        // The element is null before the first applyAppearanceForElement; the index is stored
        // before the action runs so the action sees the new value.
        if (tabSegmentElement != null) {
            tabSegmentElement.setValue(index);
            tabSegmentElement.performAction(this);
        }
    }
}
