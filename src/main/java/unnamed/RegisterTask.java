/*
 * Background task that submits a registration. buildResult checks connectivity, copies the form
 * values out of the parameter map into fields, sends them through WebServiceClient.RegisterBuiness
 * and stores the reply string in the task's bundle. Without a network no request is made, and the
 * bundle carries a not-connected result under a different key instead. Callers tell the two
 * outcomes apart by which key is set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class RegisterTask extends BaseTask {
    public String userName;
    public String unitName;
    public String provinceName;
    public String mobilePhone;
    public String code;
    public byte[] pictureData;

    public RegisterTask(Context context, BaseTaskManager callback, TaskCallback callback2, Map<String, Object> param) {
        super(context, callback, callback2, param);
    }

    @Override
    public Bundle buildResult(Map<String, Object> param) {
        if(NetworkUtil.isConnect(this.context)) {
            // Keys must match the caller's spelling exactly, including "provicename" and
            // "picarry". An absent key yields a null field, and a value of another type throws
            // ClassCastException here.
            userName = (String) param.get("username");
            unitName = (String) param.get("unitname");
            provinceName = (String) param.get("provicename");
            mobilePhone = (String) param.get("mobilephone");
            code = (String) param.get("code");
            pictureData = (byte[]) param.get("picarry");
            WebServiceClient webServiceClient = new WebServiceClient();
            String result = webServiceClient.RegisterBuiness(this.userName, this.unitName, this.code, this.pictureData, this.mobilePhone, this.provinceName);
            this.bundle.putString("INFO", result);
        } else {
            this.bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }

        return this.bundle;
    }
}
