/*
 * Submits a change of four account fields to the web service when the network is up, and records
 * the outcome in the task's bundle. runTask reads the parameters, passes them to ModifyPrivateInfo
 * and stores the reply under INFO; without a connection it stores NET_NOT_CONNECT under RESULT
 * instead.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class ModifyPrivateInfoTask extends BaseTask {

    public String yPayAcc;
    public String alipayAcc;
    public String weixinAcc;
    public String payType;

    public ModifyPrivateInfoTask(Context context, BaseTaskManager taskcallback2,
                                 TaskCallback callback, Map<String, Object> parameters) {
        super(context, taskcallback2, callback, parameters);
    }

    @Override
    public Bundle runTask(Map<String, Object> par) {
        // 网络可用时提交修改
        if (NetworkUtil.isConnect(context)) {

            // Keys are spelled differently from the fields (yPayacc, alipayacc, weixacc, paytype);
            // a missing key yields null, and a non-String value throws ClassCastException.
            yPayAcc = (String) par.get("yPayacc");
            alipayAcc = (String) par.get("alipayacc");
            weixinAcc = (String) par.get("weixacc");
            payType = (String) par.get("paytype");
           // Arguments go in the order payType, yPay, alipay, weixin, not the order they were
           // read.
           String result= new WebServiceClient().ModifyPrivateInfo(payType,yPayAcc,alipayAcc,weixinAcc);
            bundle.putString("INFO", result);
        } else { //无网络，通知
            bundle.putSerializable("RESULT",
                    TaskResult.NET_NOT_CONNECT);
        }
        return bundle;
    }

}
