/*
 * Supplies views for a list: an item count, a view per position that may reuse v, a view for the
 * empty state, and observer registration.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ListItemSource {

	public int getItemsCount();

	public View getItem(int pos, View v, ViewGroup parent);

	public View getEmptyItem(View v, ViewGroup parent);

	public void registerDataSetObserver(DataSetObserver dsObserver);

	public void unregisterDataSetObserver(DataSetObserver dsObserver);
}
