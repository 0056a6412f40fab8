package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.TxbPdActivity;
import com.valratix.quickform.view.WheelPanView;

/**
 * Confirm of the device-type picker: takes the wheel's item as the device type (1-based).
 */
public class TypePickConfirm implements View.OnClickListener {
    public final TxbPdActivity activity;

    public TypePickConfirm(TxbPdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The wheel index is 0-based. Item 0 gives device type 1, so deviceTypeNames must be in
        // type order.
        int index = ((WheelPanView) view).getCurItems()[0];
        activity.devType = (byte) (index + 1);
        activity.typeEdit.setText(activity.deviceTypeNames[index]);
    }
}
