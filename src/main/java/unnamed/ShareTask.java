/*
 * Runs a share add or share delete for a camera on the agent web service in the background.
 * _doInBackground copies the camera, deal type, share account and password from the params map
 * into the fields and calls the service with the current user. It writes the call's integer result
 * under INFO in the task's result bundle, or NET_NOT_CONNECT under RESULT when there is no
 * network.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class ShareTask extends GenericTask {
    public CameraInfo cameraInfo;
    public int dealType;
    public String shareAcc;
    public String pwd;

    public ShareTask(Context context, TaskManager taskCallbackHandler, TaskListener taskCallback2, Map<String, Object> resultMap) {
        super(context, taskCallbackHandler, taskCallback2, resultMap);
    }


    @Override
    protected Bundle _doInBackground(Map<String, Object> params) {
        // The bundle is the task's own taskResult, filled in place and returned.
        Bundle result = this.taskResult;
        if(NetworkUtil.isConnect(this.context)) {
            this.cameraInfo = (CameraInfo)params.get("cameraInfo");
            // params must hold an Integer under dealType, because a missing entry fails on
            // unboxing.
            this.dealType = ((Integer)params.get("dealType")).intValue();
            this.shareAcc = (String)params.get("shareAcc");
            this.pwd = (String)params.get("pwd");
            IAgentWebService wsdlService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
            int is = 0;
            // Deal type 4 adds the share and 5 deletes it; any other value skips the service, so
            // INFO is stored as 0.
            if(this.dealType == 4) {
                is = wsdlService.addShare(HomecaApplication.instance.getUser_2(), this.pwd, this.shareAcc, this.cameraInfo);
            }else if(this.dealType == 5) {
                is = wsdlService.delShare(HomecaApplication.instance.getUser_2(), this.pwd, this.shareAcc, this.cameraInfo);
            }
            result.putInt("INFO", is);
        } else {
            // When offline, the fields keep their earlier values and INFO is not set.
            result.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }

        return result;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getDealType() {
        return dealType;
    }

    public String getPwd() {
        return pwd;
    }

    public String getShareAcc() {
        return shareAcc;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setShareAcc(String shareAcc) {
        this.shareAcc = shareAcc;
    }
}
