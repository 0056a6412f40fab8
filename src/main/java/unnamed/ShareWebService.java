/*
 * Client for a SOAP share service. Each public method builds a payload and sends it through
 * callWebService with an operation number: 1 for addShare, 2 for getShare, 3 for modifyShare and 4
 * for closeShare. It then parses the JSON reply into a ServiceResult2. Every method starts from a
 * result with code -1 and keeps it when the reply is empty or cannot be parsed, so callers detect
 * failure by that code. callWebService puts the operation number and payload into the type and
 * data parameters and passes them, with the fixed URL, namespace and action, to HttpUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.seldeno.homeca.common.bean.WeixinShareModel;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.google.gson.Gson;

import java.util.HashMap;

public class ShareWebService {
    /**
     * Read by every call through callWebService; because it is public and non-final, assigning it
     * changes the target of all later requests.
     */
    public static String serviceUrl = "http://weixin.share-service.example/WeiXinService.asmx";
    public static String soapAction = "Action";
    public static String namespace = "http://tempuri.org/";

    public static ServiceResult2<String> addShare(WeixinShareModel weixinShare) {
        Gson gson = GsonProvider.getGson();
        String resultJson = callWebService(1, gson.toJson(weixinShare));

        ServiceResult2<String> result = new ServiceResult2<String>();
        // The code -1 remains when resultJson is empty or Gson throws, because the assignment
        // inside the try is then never reached.
        result.Code(-1);
        if (!TextUtils.isEmpty(resultJson)) {

            try {

                // On success the parsed object replaces the default entirely, so its code comes
                // from the reply.
                result = gson.fromJson(resultJson, new AddShareResultType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // "type" selects the service operation, "data" carries its payload
    public static String callWebService(int queryKind, String data) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", queryKind);
        params.put("data", data);
        return HttpUtil.callBaseWebService(
                serviceUrl,
                namespace,
                soapAction,
                params);
    }

    public static ServiceResult2<String> closeShare(String celId) {

        // Unlike the other operations, the cell id is sent as the raw data string, not wrapped in
        // JSON.
        String resultJson = callWebService(4, celId);

        ServiceResult2<String> result = new ServiceResult2<String>();
        result.Code(-1);
        if (!TextUtils.isEmpty(resultJson)) {
            Gson gson = GsonProvider.getGson();
            try {

                result = gson.fromJson(resultJson, new CloseShareResultType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static ServiceResult2<WeixinShareModel> getShare(String celId, String channel) {
        // Only the cell id and channel are set on the model before it is serialized as the query
        // for operation 2.
        WeixinShareModel shareInfo = new WeixinShareModel();
        shareInfo.setUserCelId(celId);
        shareInfo.setCameraIn(channel);

        Gson gson = GsonProvider.getGson();
        String resultJson = callWebService(2, gson.toJson(shareInfo));
        ServiceResult2<WeixinShareModel> result = new ServiceResult2<WeixinShareModel>();
        result.Code(-1);

        if (!TextUtils.isEmpty(resultJson)) {

            try {

                // The parsed result carries a WeixinShareModel rather than a String, hence its own
                // type token.
                result = gson.fromJson(resultJson, new ShareModelResultType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static ServiceResult2<String> modifyShare(WeixinShareModel weixinShare) {
        Gson gson = GsonProvider.getGson();
        String resultJson = callWebService(3, gson.toJson(weixinShare));

        ServiceResult2<String> result = new ServiceResult2<String>();
        result.Code(-1);
        if (!TextUtils.isEmpty(resultJson)) {

            try {
                result = gson.fromJson(resultJson, new ModifyShareResultType().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
