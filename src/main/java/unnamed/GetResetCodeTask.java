/*
 * Background task that asks the agent web service for a reset code for the phone number passed in
 * args under cellPhone, and records the outcome in the task's result bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class GetResetCodeTask extends GenericTask {
    public String cellPhone;

    public GetResetCodeTask(Context context, TaskManager request,
    		TaskListener config, Map<String, Object> params) {
        super(context, request, config, params);
    }

    @Override
    public Bundle _doInBackground(Map<String, Object> args) {
        // The bundle is the inherited taskResult, so RESULT and MSG are written into that object,
        // and that object is what gets returned.
        Bundle bundle = taskResult;
        if (NetworkUtil.isConnect(context)) {
            cellPhone = (String) args.get("cellPhone");
            try {
                ServiceResult result = HomecaApplication.instance.getAgentFactory()
                        .getAgentWebService().getResetCode(context, cellPhone);
                bundle.putSerializable("RESULT",
                        result.getResultCode());
                bundle.putString("MSG", result.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the service call sets RESULT to UNKNOWERROR and leaves MSG
                // unset.
                bundle.putSerializable("RESULT",
                        TaskResult.UNKNOWERROR);
            }

        } else {
            // Without a network connection no request is made and cellPhone is not read.
            bundle.putSerializable("RESULT",
                    TaskResult.NET_NOT_CONNECT);
        }
        return bundle;
    }
}
