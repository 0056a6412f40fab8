/*
 * Task that deletes a camera through the application's agent web service when the network is up,
 * storing the result code under "RESULT" and the message under "MSG"; with no network it stores
 * NET_NOT_CONNECT.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.DelCameraParam;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class DeleteCameraTask extends BundleBuilder {

    public DelCameraParam delParam;

    public DeleteCameraTask(Context context,
                            ApiRequest request,
                            AppConfig appConfig,
                            Map<String, Object> params) {
        super(context, request, appConfig, params);
    }

    @Override
    public Bundle execute(final Map<String, Object> params) {

        if (NetworkUtils.isConnect(context)) {
            delParam = (DelCameraParam) params.get("delParam");

            // An exception thrown by the service call, including a null pointer from a null
            // result, ends as UNKNOWERROR in "RESULT", so the key is still set.
            try {
                ServiceResult result = HomecaApplication.instance.getAgentFactory().getAgentWebService().delCamera(context, delParam);

                bundle.putSerializable("RESULT", result.getResultCode());
                bundle.putString("MSG", result.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                bundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
            }
        }else{
            bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }


        return bundle;
    }

}
