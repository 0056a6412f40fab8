package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud service call that unbinds a user's smoke device; JSON {Code, Msg, Data}, Code 0 = OK.
 */
public class CloudUnbindApi {
	public static ServiceResult2 unbind(String packageName, String userId, String deviceId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("package", packageName);
		params.put("userid", userId);
		params.put("deviceid", deviceId);
		try {
			// Parsed as the raw class, so Data gets no element type.
			ServiceResult2 result = GsonProvider.getGson().fromJson(
					HttpUtil.httpGet(CloudApiClient.serviceUrl + "unbinddevice", params), ServiceResult2.class);
			if (result != null)
				return result;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// -1 marks a failed request or unparsable reply, apart from the service's Code 0.
		return new ServiceResult2(-1);
	}
}
