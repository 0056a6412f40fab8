/*
 * Date-picker callback that stores the chosen day in the shared Calendar, makes it the fragment's
 * current date, and then asks for that day's recordings.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.ui.DeviceRecordFragment;

import java.util.Calendar;

/**
 * 收到选择时间的回调, 查询摄像机录像文件
 */
public class RecordDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DeviceRecordFragment fragment;
    public final Calendar calendar;

    public RecordDateSetListener(DeviceRecordFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change and the Calendar keeps its time of day; monthOfYear is
        // zero-based as Calendar expects, so March arrives as 2.
        calendar.set(year, monthOfYear, dayOfMonth);
        DeviceRecordFragment.mediaFetchOf(fragment).setCurDate(calendar.getTime());
        DeviceRecordFragment.mediaFetchOf(fragment).moreVodFilesAsyn(VodSearchType.SearchCur);
    }
}
