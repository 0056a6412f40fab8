package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.PrivateInfoActivity;

/**
 * The chosen pay method: its position in R.array.pay_type, counted from 1.
 */
public class PayTypeSelectListener implements AdapterView.OnItemSelectedListener {
    public final PrivateInfoActivity activity;

    public PayTypeSelectListener(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Stored as a string counted from 1: the first entry gives "1", the third "3".
        activity.payType = String.valueOf(pos + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
