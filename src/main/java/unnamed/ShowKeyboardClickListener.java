package unnamed;

import android.view.View;

/**
 * A tap on the attached field opens the helper's keyboard.
 */
public class ShowKeyboardClickListener implements View.OnClickListener {
    public final SoftKeyboardHelper helper;

    public ShowKeyboardClickListener(SoftKeyboardHelper helper) {
        this.helper = helper;
    }

    /**
     * Every click, from whichever view, calls the same helper; the view argument is ignored.
     */
    @Override
    public void onClick(View v) {
        helper.showSoftKeyboard();
    }
}
