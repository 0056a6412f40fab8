/*
 * Background task that submits an order. With no network it stores NET_NOT_CONNECT under RESULT.
 * Otherwise it copies five string parameters into fields, calls insertOrder on a new
 * WebServiceClient and stores the returned text under INFO.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class OrderTask extends BaseTask {
    public String userId;

    public String servicePlan;//服务方案
    public String serviceLevel;//服务级别
    public String count;
    public String dateTime;
    public OrderTask(Context context, BaseTaskManager listener, TaskCallback callback, Map<String,Object> params) {
         super(context,listener,callback,params);
    }

    @Override
    public Bundle runTask(Map<String, Object> params) {
        if(!NetworkUtil.isConnect(this.context)) {
            this.result.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
            return this.result;
        } else {
            this.userId = (String)params.get("userId");
            this.servicePlan = (String)params.get("servicePlan");
            // Keys are case-sensitive: level and time are read from servicelevel and datetime in
            // lower case, and a missing key passes null on to insertOrder.
            this.serviceLevel=(String)params.get("servicelevel");
            this.count=(String)params.get("count");

            this.dateTime = (String)params.get("datetime");
            WebServiceClient client = new WebServiceClient();
            String info = client.insertOrder(userId,servicePlan,serviceLevel,count,dateTime);
            this.result.putString("INFO", info);
            return this.result;
        }
    }

}
