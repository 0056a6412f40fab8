/*
 * Row view for a seek-bar element. initView binds label and bar and registers this item as the
 * bar's listener. applyAppearanceForElement styles the bar and fills it from the element. The
 * listener writes the user's chosen value back to the element once a drag ends.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QSeekBarElement;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.view.ExtendSeekBar;

public class QSeekBarViewItem extends QLabelViewItem implements SeekBar.OnSeekBarChangeListener {

    public ExtendSeekBar bar;
    public QSeekBarElement element;

    public QSeekBarViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.qf_item_seekbar, null, false);

        label = (TextView) contentView.findViewById(R.id.label);
        bar = (ExtendSeekBar) contentView.findViewById(R.id.bar);
        bar.setOnSeekBarChangeListener(this);

        return contentView;
    }

    @Override
    public void applyAppearanceForElement(QElement e) {
        super.applyAppearanceForElement(e);
        element = (QSeekBarElement) e;
        bar.setEnabled(element.isEnabled());
        bar.setMax(element.getMaximumValue());
        QAppearance appearance = e.getAppearance();

        // Each replacement drawable takes the bounds of the one it replaces, so it draws in the
        // same place before the next layout.
        Rect thumbRect = bar.getSeekBarThumb().getBounds();
        Drawable seekBarThumb = getResources().getDrawable(appearance.getSeekBarThumb());
        seekBarThumb.setBounds(thumbRect);
        bar.setThumb(seekBarThumb);
        thumbRect = bar.getProgressDrawable().getBounds();
        bar.setProgressDrawable(getResources().getDrawable(appearance.getSeekBarProgress()));
        bar.getProgressDrawable().setBounds(thumbRect);
        // Runs after setMax so the value is clamped to the new maximum, not the old one; the
        // element value must be an Integer.
        bar.setProgress(((Integer) element.getValue()).intValue());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The element is null until applyAppearanceForElement has run; the value is written once
        // per drag, when the finger lifts.
        if (element != null) {
            element.setValue(seekBar.getProgress());
        }
    }

    public SeekBar getBar() {
        return bar;
    }
}
