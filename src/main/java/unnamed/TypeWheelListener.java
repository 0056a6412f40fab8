/*
 * Wheel-change listener that keeps no reference to the activity it is given and ignores every
 * change, so moving the wheel triggers nothing here.
 */
package unnamed;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.seldeno.homeca.common.ui.TxbPdActivity;

public class TypeWheelListener implements OnWheelChangedListener {
    public TypeWheelListener(TxbPdActivity activity) {
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
    }
}
