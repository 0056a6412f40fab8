/*
 * Background task that adds or removes a camera share for another account through the agent web
 * service, choosing the operation by a deal type code. Inputs arrive in the delegate map and are
 * stored in fields that the public getters and setters also expose. _doInBackground overwrites
 * those fields from the map on each run, so values set through the setters beforehand are
 * replaced. The integer result of the call goes into INFO.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.services.IAgentWebService;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class ModifyShareTask extends GenericTask
{

    private static final String TAG = "ModifyShareTask";

    private CameraInfo cameraInfo;

    private int dealType;

    private String shareAcc;

    private String pwd;

    public ModifyShareTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
    {
        super(context, taskManager, taskListener, params);
    }

    public CameraInfo getCameraInfo()
    {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo)
    {
        this.cameraInfo = cameraInfo;
    }

    public int getDealType()
    {
        return dealType;
    }

    public void setDealType(int dealType)
    {
        this.dealType = dealType;
    }

    public String getShareAcc()
    {
        return shareAcc;
    }

    public void setShareAcc(String shareAcc)
    {
        this.shareAcc = shareAcc;
    }

    public String getPwd()
    {
        return pwd;
    }

    public void setPwd(String pwd)
    {
        this.pwd = pwd;
    }

    @Override
    protected Bundle _doInBackground(Map<String, Object> delegateParams)
    {
        if (NetworkUtil.isConnect(context))
        {
            cameraInfo = (CameraInfo) delegateParams.get("cameraInfo");
            // Unboxing the Integer means a missing dealType key throws NullPointerException.
            dealType = (Integer) delegateParams.get("dealType");
            shareAcc = (String) delegateParams.get("shareAcc");
            pwd = (String) delegateParams.get("pwd");
            // Stays 0 when dealType is neither 4 nor 5, so no service call happens and INFO is 0.
            // For example, dealType 3 gives INFO 0.
            int iResult=0;
            IAgentWebService agentWebService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
                if (dealType == 4)
                {
                	// Both branches pass the current user from the application, then the password,
                	// the target account and the camera.
                	iResult=agentWebService.addShare(HomecaApplication.instance.getUser_2(), pwd, shareAcc,
                            cameraInfo);
                }
                else if(dealType == 5)
                {
                	iResult=agentWebService.delShare(HomecaApplication.instance.getUser_2(), pwd, shareAcc,
                            cameraInfo);
                } 
                taskResult.putInt("INFO", iResult);
        }
        else
        {
            taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }
        return taskResult;
    }

}
