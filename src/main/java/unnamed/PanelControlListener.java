/*
 * Shows the play screen's lock layout when the control panel reports that it is locked, and hides
 * it otherwise.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PlayActivity;

public class PanelControlListener implements PlayerControlPanel.OperatorPanelListener {
    public final PlayActivity activity;

    public PanelControlListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operatorPanel(boolean bLocked) {
        if (bLocked){
            activity.lockLayout.setVisibility(View.VISIBLE);
        }else{
            // GONE, unlike INVISIBLE, also takes the unlocked layout out of layout measurement.
            activity.lockLayout.setVisibility(View.GONE);
        }
    }
}
