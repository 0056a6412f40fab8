/*
 * Background task that sends an order change to the web service when the device is online, passing
 * six string parameters read from the delegate map. The raw reply string goes into the shared
 * result bundle under INFO. When offline, only RESULT is set, to NET_NOT_CONNECT, so callers must
 * check which key is present.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

/**
 * 
 * @ClassName: ModifyOrderTask
 */

public class ModifyOrderTask extends GenericTask
{

    private static final String TAG = "ModifyOrderTask";

    private String userId;

    private String servicePlan;

    private String servicelevel;

    private String count;

    private String datetime;
    
    private String id;

    public ModifyOrderTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            // Each value is cast to String, so a non-String value under any of these keys throws
            // ClassCastException here, while a missing key is passed on as null.
            userId = (String) delegateParams.get("userId");
            servicePlan = (String) delegateParams.get("servicePlan");
            servicelevel = (String) delegateParams.get("servicelevel");
            count = (String) delegateParams.get("count");
            datetime = (String) delegateParams.get("datetime");
            id = (String) delegateParams.get("id");
            
            WebServiceClient command = new WebServiceClient();
            String result = command.ModifyOrder(userId, servicePlan, servicelevel, count, datetime, id);
            taskResult.putString("INFO", result);
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
