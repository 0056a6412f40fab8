/*
 * Handles a tap on a row in DelCameraActivity's list by recording the tapped row on the activity
 * and then asking the user to confirm deleting that camera in a dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.DelCameraActivity;

public class DeleteCameraItemClickListener implements AdapterView.OnItemClickListener {
    public final DelCameraActivity activity;

    public DeleteCameraItemClickListener(DelCameraActivity delCameraActivity) {
        this.activity = delCameraActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is stored on the activity before the dialog opens, because the dialog itself
        // carries no position.
        activity.selectedPosition = position;
        // Request code 2 identifies this dialog's button results, and the positive button uses the
        // save string.
        SimpleDialogFragment.createBuilder(activity,
                activity.getSupportFragmentManager()).setTitle(R.string.delcamera_prompt)
                .setMessage(R.string.delcamera_confirm).setPositiveButtonText(R.string.save)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(2).show();
    }
}
