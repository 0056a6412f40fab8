/*
 * Click handler on the update screen that calls the activity's actionButton on each tap, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.UpdateActivity_;

/**
 * Action button of the update screen.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final UpdateActivity_ activity;

    public UpdateClickListener(UpdateActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.actionButton();
    }
}
