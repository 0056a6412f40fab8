/*
 * Sends the CRM product ID of a tapped list row back to the calling activity as its result, then
 * closes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.services.CrmData;
import com.seldeno.homeca.common.ui.AddDeviceActivity1;

public class CrmItemClickListener implements AdapterView.OnItemClickListener {

    public final AddDeviceActivity1 activity;

    public CrmItemClickListener(AddDeviceActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tapped position indexes activity.crmList directly, so the adapter's rows must keep
        // the same order as that list.
        CrmData cd = activity.crmList.get(position);
        intent.putExtra("CRMNO", cd.getCrmProductID());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
