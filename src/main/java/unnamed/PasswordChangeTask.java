package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class PasswordChangeTask extends GenericTask {


    public String password;

    public PasswordChangeTask(Context context, TaskManager callback2, TaskListener callback, Map<String, Object> params) {
        super(context, callback2, callback, params);
    }

    @Override
    public Bundle _doInBackground(Map<String, Object> params) {
        // Results go into the task's own taskResult bundle, which is returned. RESULT is set on
        // every path.
        Bundle bundle = taskResult;
        // Without a network no service call is made; RESULT becomes NET_NOT_CONNECT and MSG is
        // left unset.
        if (NetworkUtil.isConnect(context)) {
            // Kept on the field as well as sent, so it can still be read after the task runs.
            this.password = (String) params.get("newPassword");
            IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
            try {
                ServiceResult result = webService.changePassword(password);
                bundle.putSerializable("RESULT", result.getResultCode());
                bundle.putString("MSG",result.getMsg());
            } catch (Exception e) {
                // Any service failure becomes UNKNOWERROR with no MSG, so callers cannot rely on
                // MSG being present.
                e.printStackTrace();
                bundle.putSerializable("RESULT",
                        TaskResult.UNKNOWERROR);
            }
        } else {
            bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }

        return bundle;
    }
}
