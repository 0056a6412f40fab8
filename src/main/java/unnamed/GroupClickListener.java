/*
 * Group click listener that ignores the activity and returns true for every click, which marks the
 * event handled so the list does not expand or collapse the group.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.SmokeRecordActivity;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
  public GroupClickListener(SmokeRecordActivity activity) {
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
    return true;
  }

}
