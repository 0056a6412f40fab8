/*
 * Lets the user view and edit a camera's alarm schedule. On creation it runs a query task for the
 * camera passed in as an extra. When that task finishes, it sets the alarm and face-image switches
 * and decodes a 24-bit hour mask into one checkbox per hour. Saving packs the checkboxes back into
 * the same mask, where bit i is hour i, and runs a modify task with it.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seldeno.homeca.common.bean.AlarmSetting;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.ModifyAlarmSettingTask;
import com.seldeno.homeca.common.newtask.QueryAlarmSettingTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

import unnamed.TextHelper;

@EActivity(R.layout.activity_alarm_time_check)
public class AlarmTimeCheckActivity extends BaseActivity {

    /**
     * Read from the launching intent under the key "cameraInfo"; used as the query parameter and
     * as the source of the camera identifier on save.
     */
    @Extra
    public CameraInfo cameraInfo;
    @ViewById
    public SwitchCompat alarmSwitch;
    @ViewById
    public SwitchCompat faceImageSwitch;
    /**
     * Kept in hour order, so index i stands for hour i and for bit i of the alarm mask; the loops
     * below read indices 0 to 23 and need all 24 entries.
     */
    @ViewsById({R.id.alarm_h0_checkbox, R.id.alarm_h1_checkbox, R.id.alarm_h2_checkbox,
            R.id.alarm_h3_checkbox, R.id.alarm_h4_checkbox, R.id.alarm_h5_checkbox,
            R.id.alarm_h6_checkbox, R.id.alarm_h7_checkbox, R.id.alarm_h8_checkbox,
            R.id.alarm_h9_checkbox, R.id.alarm_h10_checkbox, R.id.alarm_h11_checkbox,
            R.id.alarm_h12_checkbox, R.id.alarm_h13_checkbox, R.id.alarm_h14_checkbox,
            R.id.alarm_h15_checkbox, R.id.alarm_h16_checkbox, R.id.alarm_h17_checkbox,
            R.id.alarm_h18_checkbox, R.id.alarm_h19_checkbox, R.id.alarm_h20_checkbox,
            R.id.alarm_h21_checkbox, R.id.alarm_h22_checkbox, R.id.alarm_h23_checkbox})
    public List<CheckBox> hourCheckBoxes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getResources().getString(R.string.alarm_time_check));
        // 请求告警信息
        Map<String, Object> params = new HashMap<>();
        params.put("cameraInfo", cameraInfo);
        // Both task kinds report back through onPreExecute and onPostExecute, which tell them
        // apart by class.
        runTask(QueryAlarmSettingTask.class, params);
    }

    @Override
    public void onPostExecute(GenericTask task, Bundle bundle) {
        super.onPostExecute(task, bundle);
        TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
        // Only ordinal 0, the first TaskResult constant, updates anything; any other result leaves
        // the views unchanged.
        if (result.ordinal() == 0) {
            if (task instanceof QueryAlarmSettingTask) {
                AlarmSetting alarmSetting = (AlarmSetting) bundle.getSerializable("INFO");
                alarmSwitch.setChecked(alarmSetting.isAlarming());
                faceImageSwitch.setChecked(alarmSetting.getFaceImageAlert());
                int alarmTime = alarmSetting.getAlarmTime();
                for (int i = 0; i < 24; i++) {
                    CheckBox hourCheckBox = hourCheckBoxes.get(i);
                    // Tests bit i of the mask: for alarmTime 768, which has bits 8 and 9 set, only
                    // the hour 8 and hour 9 boxes end up checked and every other box is cleared.
                    hourCheckBox.setChecked((alarmTime >> i & 1) == 1 ? true : false);
                }
            } else if (task instanceof ModifyAlarmSettingTask) {
                // Only exactly "0" in "INFO" picks the first message; null or any other text picks
                // the second.
                if ("0".equals(bundle.getString("INFO"))) {
                    TextHelper.showToastRes(this, R.string.alarm_time_mod_true, this, 0);
                } else {
                    TextHelper.showToastRes(this, R.string.alarm_time_mod_false, this, 0);
                }
            }
        }
    }

    @Override
    public void onPreExecute(GenericTask task) {
        if (task instanceof QueryAlarmSettingTask) {
            showProgress(getString(R.string.alarm_time_get));
        } else if (task instanceof ModifyAlarmSettingTask) {
            showProgress(getString(R.string.alarm_setting_setting));
        }
    }

    @Click
    public void onSaveClicked() {
        int sectionInt = 0;
        for (int i = 0; i < 24; i++) {
            CheckBox hourCheckBox = hourCheckBoxes.get(i);
            // Each hour sets its own bit, so the sum equals a bitwise OR. With hours 0 and 23
            // checked the mask is 1 + 8388608 = 8388609, and all 24 checked gives 16777215, well
            // inside int range.
            sectionInt += (hourCheckBox.isChecked() ? 1 : 0) << i;
        }
        AlarmSetting alarmSetting = new AlarmSetting();
        alarmSetting.setCameraIN(cameraInfo.getCamerain());
        alarmSetting.setAlarming(alarmSwitch.isChecked());
        alarmSetting.setFaceImageAlert(faceImageSwitch.isChecked());
        alarmSetting.setAlarmTime(sectionInt);

        // 设置告警信息
        Map<String, Object> params = new HashMap<>();
        params.put("alarmSetting", alarmSetting);
        runTask(ModifyAlarmSettingTask.class, params);
    }

    @CheckedChange
    public void onDaytimeCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checking or unchecking this box overwrites hours 8 through 21, including hours the user
        // set one by one.
        setHourRange(8, 21, isChecked);
    }

    @CheckedChange
    public void onNightCheckedChanged(CompoundButton button, boolean isChecked) {
        // The night range wraps past midnight, so it is applied as two inclusive ranges. Together
        // with the day range, each hour from 0 to 23 is covered exactly once.
        setHourRange(22, 23, isChecked);
        setHourRange(0, 7, isChecked);
    }

    /**
     * Both bounds are inclusive; an index at or beyond the list size throws.
     */
    public void setHourRange(int beginIndex, int endIndex, boolean isChecked) {
        for (int i = beginIndex; i <= endIndex; i++) {
            hourCheckBoxes.get(i).setChecked(isChecked);
        }
    }
}
