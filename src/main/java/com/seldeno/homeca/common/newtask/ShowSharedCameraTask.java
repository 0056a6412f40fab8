/*
 * Background task that turns a shared-camera JSON payload into a CameraInfo, rejecting payloads
 * whose timestamp is more than ten minutes old. For a fresh payload, it builds the CameraInfo from
 * the ddns, camerain and camerasn values and calls CameraStatusHelper.getStatus on it. The object
 * is then returned under INFO.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import unnamed.CameraStatusHelper;
import unnamed.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSharedCameraTask extends GenericTask
{

    private static final String TAG = "ShowSharedCameraTask";

    private String jsonParm;

    public ShowSharedCameraTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            jsonParm = (String) delegateParams.get("jsonParm");
            try
            {
                JSONObject json = new JSONObject(jsonParm);
                // The timestamp is read as a string of epoch milliseconds and compared against the
                // device clock.
                long timestamp = Long.parseLong(json.getString("timestamp"));
                // 10*60*1000 is 600000 ms. For example, a payload stamped 600001 ms ago gets
                // OUTOFDATE, while one exactly 600000 ms old is still accepted.
                if (System.currentTimeMillis() - timestamp > 10*60*1000)
                {
                    taskResult.putSerializable("RESULT", TaskResult.OUTOFDATE);
                }
                else
                {
                    CameraInfo cameraInfo = new CameraInfo();
                    cameraInfo.setCameraserverurl(json.getString("ddns"));
                    cameraInfo.setCamerain(json.getString("camerain"));
                    cameraInfo.setCamerasn(json.getString("camerasn"));
                    CameraStatusHelper.getStatus(cameraInfo);
                    taskResult.putSerializable("INFO", cameraInfo);
                }
            }
            catch (JSONException e)
            {
                // Malformed JSON or missing fields land here as UNKNOWERROR. A non-numeric
                // timestamp throws NumberFormatException instead, which this catch does not
                // handle.
                e.printStackTrace();
                taskResult.putSerializable("RESULT", TaskResult.UNKNOWERROR);
            }
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
