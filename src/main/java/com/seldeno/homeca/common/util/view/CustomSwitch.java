/*
 * A SwitchCompat whose two-argument constructor applies the theme's switch style, so switches
 * inflated from layout XML take appcompat switch defaults.
 */
package com.seldeno.homeca.common.util.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class CustomSwitch extends SwitchCompat {

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        // Passing R.attr.switchStyle makes XML-declared switches resolve unset attributes from the
        // theme's switchStyle.
        super(context, attrs, R.attr.switchStyle);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
