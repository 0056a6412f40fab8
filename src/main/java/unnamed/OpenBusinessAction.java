/*
 * A form action that opens the BusinessYstActivity_ screen from the business activity. The element
 * and view item passed in are ignored, so every trigger starts the same screen with an intent that
 * has no extras.
 */
package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.ui.BusinessYstActivity_;
import com.seldeno.homeca.common.ui.BussinessActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class OpenBusinessAction implements IQAction {
    public final BussinessActivity activity;

    public OpenBusinessAction(BussinessActivity bussinessActivity) {
        this.activity = bussinessActivity;
    }

    @Override
    public void onAction(QElement qElement, QViewItem qViewItem) {
        Intent intent = new Intent(this.activity, BusinessYstActivity_.class);
        this.activity.startActivity(intent);
    }
}
