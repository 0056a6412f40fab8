/*
 * Each public call builds its own parameter map and goes through the shared get helper. That
 * helper sends an HTTP GET to serviceUrl plus the operation name, then parses the body with Gson
 * into the type that the token names.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.bean.CloudInfoAll;
import com.seldeno.homeca.common.services.ServiceResult2;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the cloud-storage service: the cloud state of an account's devices or of one device,
 * read as JSON {Code, Msg, Data} (Code 0 = OK).
 */
public class CloudApiClient {
	/**
	 * The unbind call also reads this field and appends its own operation name, so changing it
	 * moves every request.
	 */
	public static String serviceUrl = "https://cloudapi.example/api/";

	public ServiceResult2<CloudInfoAll> getCloudState(String account, String agentId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("agentid", agentId);
		// A TypeToken subclass keeps the generic type at runtime, so Gson can fill Data as
		// CloudInfoAll.
		return get("getcloudstate", params, new CloudStateType(this));
	}

	public ServiceResult2<CloudInfo> getCloudStateByDevice(String deviceSn) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("devicesn", deviceSn);
		return get("getcloudstatebydevice", params, new CloudDeviceStateType(this));
	}

	private <T> ServiceResult2<T> get(String op, Map<String, Object> params, com.google.gson.reflect.TypeToken<ServiceResult2<T>> type) {
		try {
			// A RuntimeException from the request or the parse, or a null parse result (Gson gives
			// null for an empty body), falls through to a result with code -1, so the caller never
			// gets null.
			ServiceResult2<T> result = GsonProvider.getGson().fromJson(HttpUtil.httpGet(serviceUrl + op, params), type.getType());
			if (result != null)
				return result;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return new ServiceResult2<T>(-1);
	}
}
