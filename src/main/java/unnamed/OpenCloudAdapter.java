/*
 * A SimpleAdapter that binds each map in data to the row layout by matching the keys in from to
 * the view ids in to.
 */
package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.seldeno.homeca.common.ui.OpenCloudListActivity;

import java.util.List;

public class OpenCloudAdapter extends SimpleAdapter {
	public OpenCloudAdapter(OpenCloudListActivity openCloudListActivity, Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
