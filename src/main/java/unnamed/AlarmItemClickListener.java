/*
 * Click listener for one alarm row in the alarm list. It holds the alarm and its list adapter, and
 * on click builds a one-entry parameter map and hands it, with DealAlarmTask, to the activity that
 * owns the clicked view.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.AlarmInfo;
import com.seldeno.homeca.common.newtask.DealAlarmTask;
import com.seldeno.homeca.common.ui.AlarmListActivity;

import java.util.HashMap;
import java.util.Map;

public class AlarmItemClickListener implements View.OnClickListener {

    /**
     * Alarm whose guid is sent as the task parameter; its guid is read when the click happens, not
     * at construction.
     */
    public final AlarmInfo info;

    public final AlarmListActivity.AlarmListAdapter adapter;

    public AlarmItemClickListener(AlarmListActivity.AlarmListAdapter adapter ,  AlarmInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    /**
     * Asks the adapter's activity (the row's context) to run DealAlarmTask with this alarm's guid
     * under key "alarmId".
     */
    @Override
    public void onClick(View view) {
        // The cast below needs the row view's context to be an AlarmListActivity; any other
        // context throws ClassCastException.
        Map<String, Object> map = new HashMap<>();
        map.put("alarmId", this.info.getGuid());
        ((AlarmListActivity) view.getContext()).runTask(DealAlarmTask.class , map);
    }
}
