package org.lanbenex.subtitleconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view over the video that shows the current subtitle cue.
 */
public class SubtitleView extends TextView {
    /**
     * The two-argument constructor lets the view be inflated from a layout file.
     */
    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
