/*
 * Returning true marks each group click as handled, so the expandable list does not expand or
 * collapse the group when it is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.RemoteRecordGridActivity;

public class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public ConsumeGroupClickListener(RemoteRecordGridActivity activity) {
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
