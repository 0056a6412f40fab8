/*
 * Click listener that hands its activity to the static PrivateInfoActivity.submitInfo on every
 * click and does nothing else.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PrivateInfoActivity;

/**
 * Submits the payout accounts of the merchant form.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final PrivateInfoActivity activity;

    public SubmitClickListener(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivateInfoActivity.submitInfo(activity);
    }
}
