/*
 * Receives the date picked in a date dialog, writes it into a shared Calendar, sets that date on
 * the fragment's record manager, then has the fragment run a search task for recordings, passing
 * the manager and a current-date search type.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.tianyicloud.CloudRecordManager;
import com.seldeno.homeca.common.ui.CloudRecordFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 收到选择时间的回调, 查询云录像文件
 */
public class CloudRecordDateListener implements DatePickerDialog.OnDateSetListener {


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // Only year, month and day are set, so the Calendar keeps its earlier time-of-day fields;
        // monthOfYear is zero-based, as Calendar.MONTH expects.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        CloudRecordFragment.getRecordManager(fragment).setCurDate(calendar.getTime());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("crm", CloudRecordFragment.getRecordManager(fragment));
        param.put("type", VodSearchType.SearchCur);
        fragment.runTask(CloudRecordManager.SearchRecordTask.class, param);

    }

    public final CloudRecordFragment fragment;
    public final Calendar calendar;

    public CloudRecordDateListener(CloudRecordFragment cloudRecordFragment, Calendar msgCalendar) {
        fragment = cloudRecordFragment;
        calendar = msgCalendar;
    }
}
