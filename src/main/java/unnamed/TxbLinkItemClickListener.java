/*
 * Forwards list item clicks to the activity's listviewItemClicked, passing only the clicked
 * position. The parent view, row view and row id are ignored, so the handler must work from the
 * position alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.TxbLinkListActivity_;

public class TxbLinkItemClickListener implements AdapterView.OnItemClickListener {
    public final TxbLinkListActivity_ activity;

    public TxbLinkItemClickListener(TxbLinkListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        this.activity.listviewItemClicked(i);
    }
}
