/*
 * Background task that sends a mobile phone number, a new password and a code to the web service
 * client to change a password. When online it stores the raw reply string under INFO; when offline
 * it sets NET_NOT_CONNECT under RESULT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class MondifyInduPwdTask extends GenericTask
{

    private static final String TAG = "MondifyInduPwdTask";

    private String mobilephone;

    private String password;

    private String code;

    public MondifyInduPwdTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            mobilephone = (String) delegateParams.get("mobilephone");
            password = (String) delegateParams.get("password");
            code = (String) delegateParams.get("code");
            // A new client is created on every run, and its reply is passed through unparsed,
            // leaving interpretation to the listener.
            WebServiceClient command = new WebServiceClient();
            String result = command.Modifypwd(mobilephone, password, code);
            taskResult.putString("INFO", result);
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
