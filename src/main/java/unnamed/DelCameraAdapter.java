/*
 * Binds a list of maps to rows through SimpleAdapter: each key in from fills the view with the
 * matching id in to, using the given row layout.
 */
package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.seldeno.homeca.common.ui.DelCameraActivity;

import java.util.List;
import java.util.Map;

public class DelCameraAdapter extends SimpleAdapter {

	public DelCameraAdapter(DelCameraActivity context, Context context2,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context2, data, resource, from, to);
		
	}

	
}
