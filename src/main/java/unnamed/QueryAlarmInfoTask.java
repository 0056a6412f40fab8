package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmInfoCondition;
import com.seldeno.homeca.common.bean.AlarmInfos;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that fetches one page of alarm records through WebServiceClient and stores it
 * into the AlarmInfos object passed in the task data. The outcome goes into resultBundle: a RESULT
 * entry when there is no network, no reply or unreadable JSON, and otherwise an INFO entry holding
 * the server's Code string.
 */
public class QueryAlarmInfoTask extends BaseTask {
    public AlarmInfos alarmInfos;
    public AlarmInfoCondition alarmInfoCondition;

    public QueryAlarmInfoTask(Context context, ApiRequest request, AppConfig appConfig, Map<String, Object> taskData) {
        super(context, request, appConfig, taskData);
    }

    @Override
    public Bundle runInBackground(Map<String, Object> taskData) {
        if (NetworkUtil.isConnect(context)) {
            // AlarmInfos is filled in place, so whoever put it in the task data sees the new page.
            alarmInfos = (AlarmInfos) taskData.get("AlarmInfos");
            alarmInfoCondition = (AlarmInfoCondition) taskData.get("AlarmInfoCondition");
            String result = new WebServiceClient().queryAlarmInfo(alarmInfoCondition);
            if (result == null) {
                resultBundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
            } else {
                try {
                    JSONObject jo = new JSONObject(result);
                    String code = jo.getString("Code");
                    // Only code "0" adds the Content page, at the condition's page index; any
                    // other code is still reported under INFO.
                    if (code.equals("0")) {
                        String contentStr = jo.getString("Content");
                        alarmInfos.insertPage(
                                alarmInfoCondition.getPageIndex(),
                                contentStr);
                    }

                    resultBundle.putString("INFO", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultBundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
                }
            }
        } else {
            resultBundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return resultBundle;
    }

}
