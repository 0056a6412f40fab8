package unnamed;

import android.view.View;

/**
 * The attached field opens the helper's keyboard when it gains focus and closes it when it loses it.
 */
public class AutoShowFocusListener implements View.OnFocusChangeListener {
    public final SoftKeyboardHelper helper;

    public AutoShowFocusListener(SoftKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the keyboard, even if the next focused field shows it again.
        if (hasFocus) {
            helper.showSoftKeyboard();
        } else {
            helper.hideSoftKeyboard();
        }
    }
}
