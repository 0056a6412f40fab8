/*
 * Handles a date chosen in a picker by writing year, month and day into the shared Calendar and
 * storing the resulting time as the fragment's current search date. It then starts a search task
 * with that condition. The Calendar's other fields keep their earlier values, so the time of day
 * carries over from one pick to the next.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.ui.CloudImageGridFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CloudDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CloudImageGridFragment fragment;
    public final Calendar calendar;

    public CloudDateSetListener(CloudImageGridFragment fragment, Calendar calendar) {
        this.fragment = fragment;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar's, so a third month arrives as 2 and is stored unchanged.
        this.calendar.set(1, year);
        this.calendar.set(2, monthOfYear);
        this.calendar.set(5, dayOfMonth);
        CloudImageGridFragment.getSearchCondition(this.fragment).setCurDate(this.calendar.getTime());
        Map<String, Object> params = new HashMap<>();
        params.put("crm", CloudImageGridFragment.getSearchCondition(this.fragment));
        params.put("type", VodSearchType.SearchCur);
        this.fragment.runTask(VideoFileSearcher.SearchTask.class, params);
    }
}
