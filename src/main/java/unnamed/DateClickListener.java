/*
 * One listener serves two views, told apart by view id. Both dialogs are built on the activity's
 * support fragment manager, and the request code is what lets the dialog callbacks tell a date
 * pick from an order confirmation.
 */
package unnamed;

import android.view.View;

import com.avast.android.dialogs.fragment.DatePickerDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.ui.InsertOrderActivity;
import com.ixtevan.sjkd.xk.R;

/**
 * The order form's date field opens the date picker (request code 1); its button asks to confirm
 * the order (request code 2, handled by the activity).
 */
public class DateClickListener implements View.OnClickListener {
    public final InsertOrderActivity activity;

    public DateClickListener(InsertOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other id, not only the order button, falls to the confirmation dialog.
        if (v.getId() == R.id.date) {
            // Request code 1 marks the answer as a date choice.
            DatePickerDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                    .setTitle(R.string.choose_date).setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel).setRequestCode(1).show();
        } else {
            SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
                    .setTitle(R.string.tip).setMessage(R.string.spare_part_order)
                    .setPositiveButtonText(R.string.ok).setNegativeButtonText(R.string.cancel)
                    .setRequestCode(2).show();
        }
    }
}
