/*
 * Background task that fetches a camera's alarm settings through the web service client. It puts
 * the returned AlarmSetting under INFO, or UNKNOWERROR under RESULT when the client returns null,
 * or NET_NOT_CONNECT when offline.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmSetting;
import com.seldeno.homeca.common.bean.CameraInfo;
import unnamed.NetworkUtil;
import unnamed.WebServiceClient;

import java.util.Map;

public class QueryAlarmSettingTask extends GenericTask
{

    private static final String TAG = "QueryAlarmSettingTask";

    private CameraInfo cameraInfo;

    public QueryAlarmSettingTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            // The camera comes from the delegate map under cameraInfo; a missing entry passes null
            // to the client.
            cameraInfo = (CameraInfo) delegateParams.get("cameraInfo");
            WebServiceClient command=new WebServiceClient();
            AlarmSetting alarmSetting = command.queryAlarmSetting(cameraInfo);

            if (alarmSetting == null)
            {
                taskResult.putSerializable("RESULT", TaskResult.UNKNOWERROR);
            }
            else
            {
                // AlarmSetting has to be Serializable to be stored in the bundle this way.
                taskResult.putSerializable("INFO", alarmSetting);
            }

        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
