/*
 * Background task that runs the web service client's trace order search for a start and stop time
 * and one page. It stores the raw reply string under INFO, or NET_NOT_CONNECT under RESULT when
 * offline.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class SearchTranceOrderTask extends GenericTask
{

    private static final String TAG = "SearchTranceOrderTask";

    private String starttime;

    private String stoptime;

    private int pageIndex;

    public SearchTranceOrderTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
   protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            starttime = (String) delegateParams.get("starttime");
            stoptime = (String) delegateParams.get("stoptime");
            // A missing pageIndex fails here with NullPointerException, and a non-Integer one with
            // ClassCastException.
            pageIndex = (Integer) delegateParams.get("pageIndex");
            
            WebServiceClient command = new WebServiceClient();
            // The client takes the page as a string, so index 0 is sent as "0".
            String page = String.valueOf(pageIndex);
            String result = command.SearchTraceOrder(starttime, stoptime, page);
            taskResult.putString("INFO", result);
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
