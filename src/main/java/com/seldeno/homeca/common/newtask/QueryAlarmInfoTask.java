/*
 * Background task that queries one page of alarm records using a condition object. On success it
 * stores the page content into a caller-supplied AlarmInfos object rather than into the bundle.
 * The bundle gets the server's Code string under INFO whenever the reply parses, so the listener
 * reads the records from the same AlarmInfos it passed in.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmInfoCondition;
import com.seldeno.homeca.common.bean.AlarmInfos;
import unnamed.NetworkUtil;
import unnamed.WebServiceClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAlarmInfoTask extends GenericTask
{

    private static final String TAG = "QueryAlarmInfoTask";

    private AlarmInfoCondition ac;

    private AlarmInfos as;

    public QueryAlarmInfoTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            as = (AlarmInfos) delegateParams.get("AlarmInfos");
            ac = (AlarmInfoCondition) delegateParams.get("AlarmInfoCondition");
            WebServiceClient command = new WebServiceClient();
            String isResult = command.queryAlarmInfo(ac);
            // A null reply from the client is treated as UNKNOWERROR without any parsing.
            if (isResult == null)
            {
                taskResult.putSerializable("RESULT", TaskResult.UNKNOWERROR);
            }
            else
            {
                try
                {
                    JSONObject json = new JSONObject(isResult);
                    String retCode = json.getString("Code");
                    
                    // Only code "0" inserts content, at the page index taken from the condition;
                    // any other code is still reported through INFO.
                    if (retCode.equals("0"))
                    {
                    	as.insertPage(ac.getPageIndex(), json.getString("Content"));
                    }
                    taskResult.putString("INFO", retCode);
                }
                catch (JSONException e)
                {
                    // A reply that is not JSON, or lacks Code, lands here as UNKNOWERROR. If
                    // Content is missing after Code 0, nothing has been inserted and INFO is not
                    // set.
                    e.printStackTrace();
                    taskResult.putSerializable("RESULT", TaskResult.UNKNOWERROR);
                }
            }
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
