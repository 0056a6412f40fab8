package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.seldeno.homeca.common.ui.BaseActivity;

import java.util.List;

/**
 * Rows of the order lists. The activity argument is ignored. Only the standard SimpleAdapter
 * arguments are passed on.
 */
public class OrderListAdapter extends SimpleAdapter {
	/**
	 * Constructor only. Row binding is SimpleAdapter's: each from key fills the to view id at the
	 * same index.
	 */
	public OrderListAdapter(BaseActivity activity, Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
