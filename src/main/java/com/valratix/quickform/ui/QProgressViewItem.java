/*
 * Row view for a progress element. initView binds the inherited label and progressBar from the
 * progress layout. applyAppearanceForElement runs the parent styling, swaps in the appearance's
 * progress drawable and a platform indeterminate drawable, and copies the element's maximum and
 * value onto the bar.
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
import com.valratix.quickform.element.QProgressElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;

public class QProgressViewItem extends QLoadingViewItem {

    public static final String TAG = "QProgressViewItem";
    /**
     * Typed reference set in applyAppearanceForElement; it is a separate field from the element
     * declared in QViewItem.
     */
    public QProgressElement element;

    public QProgressViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_progress, null, false);

        label = (TextView) contentView.findViewById(R.id.label);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

        return contentView;
    }

    @Override
    public void applyAppearanceForElement(QElement e) {
        super.applyAppearanceForElement(e);
        element = (QProgressElement) e;
        QAppearance appearance = e.getAppearance();

        progressBar.setIndeterminate(false);
        // Bounds are copied from each old drawable onto its replacement, so the new one draws in
        // the same area before the next layout.
        Rect rect = progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(getResources().getDrawable(appearance.getProgressBar()));
        progressBar.getProgressDrawable().setBounds(rect);

        rect = progressBar.getIndeterminateDrawable().getBounds();
        progressBar.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
        progressBar.getIndeterminateDrawable().setBounds(rect);


        // The maximum is set before the progress so the value is not clamped against the previous
        // maximum; the value must be an Integer, e.g. 40 with a maximum of 100 fills 40% of the
        // bar.
        progressBar.setMax(element.getMaximumValue());
        progressBar.setProgress(((Integer) element.getValue()).intValue());
    }
}
