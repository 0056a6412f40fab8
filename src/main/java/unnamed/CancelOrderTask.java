/*
 * Task that cancels an order: with a network connection it reads the order id from the "id"
 * parameter and calls WebServiceClient.delOrder, otherwise it records NET_NOT_CONNECT.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class CancelOrderTask extends BundleBuilder {


    public String orderId;

    public CancelOrderTask(Context context,
                           ApiRequest request,
                           AppConfig appConfig,
                           Map<String, Object> params) {
        super(context, request, appConfig, params);
    }

    @Override
    public Bundle execute(final Map<String, Object> params) {

        if (NetworkUtils.isConnect(context)) {
            orderId = (String) params.get("id");

            WebServiceClient client = new WebServiceClient();
            String str = client.delOrder(orderId);

            // On this path only "INFO" is filled with the reply string; "RESULT" is written only
            // when there is no connection.
            bundle.putString("INFO", str);

        }else{
            bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
        }


        return bundle;
    }

}
