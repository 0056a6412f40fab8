package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ActiveFragment;

/**
 * Positive button of the activation dialog: logs in with the SMS code.
 */
public class ActiveConfirmListener implements View.OnClickListener {
    public final ActiveFragment fragment;

    public ActiveConfirmListener(ActiveFragment activeFragment) {
        fragment = activeFragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used; the fragment runs the whole login.
        fragment.loginWithCode();
    }
}
