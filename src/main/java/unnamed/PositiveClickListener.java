package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PrivacyFragment;

/**
 * The privacy dialog's agree button: once the box is ticked, the dialog closes and its host hears
 * of the agreement.
 */
public class PositiveClickListener implements View.OnClickListener {
    public final PrivacyFragment fragment;

    public PositiveClickListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.agreeCheckBox.isChecked()) {
            fragment.dismiss();
            if (fragment.listener != null)
                fragment.listener.privacyFragmentPositive();
        }
    }
}
